/*
 * Holds a list of picture infos and rebuilds every child view from it whenever the list changes:
 * one tile per picture, plus an add tile when allowed. Nothing appears until init supplies a
 * Builder, and onMeasure and onLayout then arrange the children as a square-celled grid. Listener
 * callbacks report add, tap, show and delete. Deleting removes the picture from the list and
 * rebuilds before notifying.
 */
package com.zenvirix.view.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of pictures to upload, with an add tile after them while fewer than maxCount are chosen.
 * Each picture can be tapped (to view) and, while the grid is editable, deleted with its corner
 * button. The grid holds at most maxCount pictures: pictures beyond it are not taken.
 */
public class GalleryUploadImageView extends ViewGroup {

	/**
	 * 图片操作的回调
	 */
	public interface OnImageActionListener {
		/**
		 * 点击添加图片
		 *
		 * @param count 还可以选择的图片张数
		 */
		void onAddImage(int count);

		/**
		 * 点击图片
		 *
		 * @param position  点击的图片位置
		 * @param imageList 所有已选择的图片
		 */
		void onImageClick(int position, List<GalleryUploadImageInfo> imageList);

		/**
		 * 图片显示到控件上之后回调
		 */
		void onShowImage(String url, ImageView imageView);

		/**
		 * 删除图片之后回调
		 *
		 * @param position  删除的图片位置
		 * @param galleryId 删除的图片id
		 */
		void onDeleteImage(int position, String galleryId);
	}

	/**
	 * 控件的配置
	 */
	public static class Builder {
		private final Context context;
		/**
		 * By default, at most 9 pictures are shown in rows of 4.
		 */
		private int maxCount = 9;
		private int columnCount = 4;
		private int spacing;
		/**
		 * A value of 0 leaves the add tile without an image.
		 */
		private int defaultImage;
		private int totalWidth;
		private boolean editable = true;
		private OnImageActionListener listener;

		public Builder(Context context) {
			this.context = context;
		}

		public Context getContext() {
			return context;
		}

		/**
		 * 设置可选择的最大图片张数
		 */
		public Builder setMaxCount(int maxCount) {
			this.maxCount = maxCount;
			return this;
		}

		/**
		 * 设置一行显示的图片数量
		 */
		public Builder setColumnCount(int columnCount) {
			// Clamping to at least 1 keeps the divisions in tileSize and in the row count above
			// zero.
			this.columnCount = Math.max(1, columnCount);
			return this;
		}

		/**
		 * 设置图片间距(px)
		 */
		public Builder setSpacing(int spacing) {
			this.spacing = spacing;
			return this;
		}

		/**
		 * 设置添加图片按钮的图片
		 */
		public Builder setDefaultImage(int defaultImage) {
			this.defaultImage = defaultImage;
			return this;
		}

		/**
		 * 设置控件的总宽度(px)，0时使用控件自身的宽度
		 */
		public Builder setTotalWidth(int totalWidth) {
			this.totalWidth = totalWidth;
			return this;
		}

		/**
		 * 设置是否可以添加和删除图片
		 */
		public Builder setEditable(boolean editable) {
			this.editable = editable;
			return this;
		}

		public Builder setListener(OnImageActionListener listener) {
			this.listener = listener;
			return this;
		}
	}

	private Builder builder;
	private List<GalleryUploadImageInfo> imageList = new ArrayList<>();
	private ImageView addView;

	public GalleryUploadImageView(Context context) {
		super(context);
	}

	public GalleryUploadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置配置并显示图片
	 */
	public void init(Builder builder) {
		this.builder = builder;
		refreshViews();
	}

	/**
	 * Whether the grid has been set up with init yet.
	 */
	public boolean getBuilder() {
		return builder != null;
	}

	/**
	 * 添加图片，超过最大张数的部分不添加
	 */
	public void addImages(List<GalleryUploadImageInfo> images) {
		if (images != null) {
			for (GalleryUploadImageInfo image : images) {
				// Adding stops at the limit. With 7 of 9 pictures already chosen, only the first 2
				// of 4 new pictures are taken.
				if (imageList.size() >= maxCount()) {
					break;
				}
				imageList.add(image);
			}
		}
		refreshViews();
	}

	/**
	 * Shows the given list in place of the current one; the grid then adds to and deletes from
	 * that list itself. Pictures beyond maxCount are dropped from it.
	 */
	public void setImageList(List<GalleryUploadImageInfo> images) {
		imageList = images == null ? new ArrayList<>() : images;
		// Trimming removes from the end, so the first maxCount entries stay.
		while (imageList.size() > maxCount()) {
			imageList.remove(imageList.size() - 1);
		}
		refreshViews();
	}

	/**
	 * 获取选择的所有图片(不含添加按钮)
	 */
	public List<GalleryUploadImageInfo> getChooseImageList() {
		// A copy is returned, so callers cannot change the grid's list through it.
		return new ArrayList<>(imageList);
	}

	/**
	 * The chosen pictures that are still only on the device, that is not yet uploaded (their path
	 * is no web address).
	 */
	public List<GalleryUploadImageInfo> getLocalChooseImageList() {
		List<GalleryUploadImageInfo> list = new ArrayList<>();
		for (GalleryUploadImageInfo image : imageList) {
			String path = image.thumbImage();
			// A null path also counts as local.
			if (path == null || !(path.startsWith("http://") || path.startsWith("https://"))) {
				list.add(image);
			}
		}
		return list;
	}

	public int getChooseImageSize() {
		return imageList.size();
	}

	private int maxCount() {
		// Before init there is no Builder, so no limit applies.
		return builder == null ? Integer.MAX_VALUE : builder.maxCount;
	}

	private void refreshViews() {
		// Every child is discarded and rebuilt, which keeps each tile's captured position equal to
		// its index in imageList.
		removeAllViews();
		addView = null;
		if (builder == null) {
			return;
		}
		for (int i = 0; i < imageList.size(); i++) {
			addView(createImageTile(i, imageList.get(i)));
		}
		// The add tile is last and appears only while below the limit.
		if (builder.editable && imageList.size() < builder.maxCount) {
			addView = new ImageView(getContext());
			addView.setScaleType(ImageView.ScaleType.FIT_XY);
			if (builder.defaultImage != 0) {
				addView.setImageResource(builder.defaultImage);
			}
			addView.setOnClickListener(v -> {
				if (builder.listener != null) {
					// The remaining count is computed at click time. With 6 of 9 chosen, it
					// reports 3.
					builder.listener.onAddImage(builder.maxCount - imageList.size());
				}
			});
			addView(addView);
		}
		requestLayout();
	}

	private View createImageTile(final int position, GalleryUploadImageInfo image) {
		FrameLayout tile = new FrameLayout(getContext());
		ImageView imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
		tile.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// A placeholder of 0 means Glide shows no placeholder or error image, so the grey
		// background stays visible.
		ImageLoadUtils.loadImage(getContext(), 0, image.thumbImage(), imageView);
		if (builder.listener != null) {
			// onShowImage runs right after the load is requested, which is before the image has
			// actually arrived.
			builder.listener.onShowImage(image.thumbImage(), imageView);
		}
		imageView.setOnClickListener(v -> {
			if (builder.listener != null) {
				// The listener gets a copy, so it cannot change the grid's list.
				builder.listener.onImageClick(position, new ArrayList<>(imageList));
			}
		});
		if (builder.editable) {
			TextView deleteView = new TextView(getContext());
			deleteView.setText("×");
			deleteView.setTextColor(Color.WHITE);
			deleteView.setGravity(Gravity.CENTER);
			GradientDrawable circle = new GradientDrawable();
			circle.setShape(GradientDrawable.OVAL);
			circle.setColor(Color.parseColor("#E53935"));
			deleteView.setBackground(circle);
			// The delete button measures 20dp at the current density and sits in the tile's top
			// end corner.
			int size = (int) (20 * getResources().getDisplayMetrics().density);
			tile.addView(deleteView, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
			deleteView.setOnClickListener(v -> {
				// The position captured when the tile was built is still correct, because every
				// deletion rebuilds all tiles. The listener is told only after the rebuild, with
				// the old position.
				GalleryUploadImageInfo removed = imageList.remove(position);
				refreshViews();
				if (builder.listener != null) {
					builder.listener.onDeleteImage(position, removed.getGalleryId());
				}
			});
		}
		return tile;
	}

	private int tileSize(int width) {
		int columns = builder.columnCount;
		// Spacing sits only between columns. With a width of 1000, spacing 10 and 4 columns, each
		// tile is (1000 - 30) / 4 = 242 px. A negative result becomes 0.
		return Math.max(0, (width - builder.spacing * (columns - 1)) / columns);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without a Builder or children, the grid keeps its width and takes a height of 0.
		if (builder == null || getChildCount() == 0) {
			setMeasuredDimension(builder != null && builder.totalWidth > 0 ? builder.totalWidth
					: MeasureSpec.getSize(widthMeasureSpec), 0);
			return;
		}
		int width = builder.totalWidth > 0 ? builder.totalWidth : MeasureSpec.getSize(widthMeasureSpec);
		int size = tileSize(width);
		int childSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childSpec, childSpec);
		}
		// The row count is rounded up. Seven children in 4 columns give 2 rows and a height of
		// 2*242 + 10 = 494.
		int rows = (getChildCount() + builder.columnCount - 1) / builder.columnCount;
		setMeasuredDimension(width, rows * size + (rows - 1) * builder.spacing);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (builder == null) {
			return;
		}
		int size = tileSize(getMeasuredWidth());
		for (int i = 0; i < getChildCount(); i++) {
			// A child's column is i % columnCount and its row is i / columnCount, each step being
			// tile size plus spacing. Child 5 in 4 columns lands at column 1, row 1.
			int left = (i % builder.columnCount) * (size + builder.spacing);
			int top = (i / builder.columnCount) * (size + builder.spacing);
			getChildAt(i).layout(left, top, left + size, top + size);
		}
	}
}
