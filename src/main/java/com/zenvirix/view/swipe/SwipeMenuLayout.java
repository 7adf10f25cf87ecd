package com.zenvirix.view.swipe;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A list row with its swipe menu: the row's own view, and right of it the menu's buttons, which
 * come into sight as the row is swiped left by up to the menu's width.
 */
public class SwipeMenuLayout extends ViewGroup {
	public interface OnMenuClickListener {
		void onMenuClick(SwipeMenuLayout layout, int index);
	}

	private final SwipeMenu menu;
	private final LinearLayout menuView;
	private View contentView;
	private int menuWidth;
	private int offset;
	private int position;

	public SwipeMenuLayout(View contentView, SwipeMenu menu, OnMenuClickListener listener) {
		super(contentView.getContext());
		this.menu = menu;
		menuView = new LinearLayout(getContext());
		menuView.setOrientation(LinearLayout.HORIZONTAL);
		if (menu != null) {
			for (int i = 0; i < menu.getMenuItems().size(); i++) {
				SwipeMenuItem item = menu.getMenuItems().get(i);
				ImageView button = new ImageView(getContext());
				button.setScaleType(ImageView.ScaleType.CENTER);
				if (item.getIcon() != 0) {
					button.setImageResource(item.getIcon());
				}
				final int index = i;
				// Reports the button's index in the menu's item list.
				button.setOnClickListener(v -> listener.onMenuClick(this, index));
				menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
						LinearLayout.LayoutParams.MATCH_PARENT, 0));
				// The sum of the widths is how far the row can slide; 0 with no menu or items.
				menuWidth += item.getWidth();
			}
		}
		menuView.setGravity(Gravity.CENTER_VERTICAL);
		addView(menuView);
		// The content view is always child 0, with the menu after it.
		setContentView(contentView);
	}

	public void setContentView(View view) {
		// Given the same view again, as when the adapter reuses it, the children are left as they
		// are.
		if (contentView == view) {
			return;
		}
		if (contentView != null) {
			removeView(contentView);
		}
		contentView = view;
		addView(view, 0);
	}

	public View getContentView() {
		return contentView;
	}

	public SwipeMenu getMenu() {
		return menu;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getMenuWidth() {
		return menuWidth;
	}

	/**
	 * 当前菜单露出的宽度
	 */
	public int getOffset() {
		return offset;
	}

	public boolean isOpen() {
		return offset > 0;
	}

	/**
	 * Shows the given width of the menu, kept between closed and fully open.
	 */
	public void swipeTo(int width) {
		// Clamped: with a 200px menu, 250 gives 200 and -30 gives 0.
		offset = Math.max(0, Math.min(menuWidth, width));
		// Both move together, so the menu slides in from the right edge as the content moves left.
		contentView.setTranslationX(-offset);
		menuView.setTranslationX(-offset);
	}

	/**
	 * At the end of a swipe the menu opens fully when more than half of it shows, else closes.
	 */
	public void settle() {
		// With a 200px menu, an offset of 101 opens it to 200; 100 closes it.
		swipeTo(offset * 2 > menuWidth ? menuWidth : 0);
	}

	public void close() {
		swipeTo(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		LayoutParams lp = contentView.getLayoutParams();
		// A fixed height from the row's layout params is kept; otherwise the content takes its own
		// height.
		int childHeightSpec = lp != null && lp.height > 0
				? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		contentView.measure(widthMeasureSpec, childHeightSpec);
		int width = contentView.getMeasuredWidth();
		int height = contentView.getMeasuredHeight();
		// The menu gets exactly its own width and the row's height.
		menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		contentView.layout(0, 0, width, contentView.getMeasuredHeight());
		// Placed just past the right edge, out of sight until translated.
		menuView.layout(width, 0, width + menuWidth, menuView.getMeasuredHeight());
	}
}
