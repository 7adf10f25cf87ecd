/*
 * Full-screen share sheet: a four-column grid of share targets, each an icon above its name, sits
 * over a cancel button at the bottom of a half-transparent backdrop. The constructor keeps the
 * item list and builds the views. The inner adapter renders each item, and
 * setOnShareItemClickListener turns a grid click into that item's platform ID. Until that setter
 * is called, grid clicks do nothing, and only the cancel button calls dismiss().
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenvirix.hhsoftsdkkit.third.HHSoftShareItemInfo;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;

import app.resource.AppColors;
import app.resource.AppStyles;
import app.resource.DrawableRes;
import app.resource.StringResIds;
import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class SharePopupWindow extends PopupWindow {

	/**
	 * This is the same list the adapter shows, so one grid position indexes both.
	 */
	private List<HHSoftShareItemInfo> shareItems;

	private GridView gridView;
	private TextView cancelButton;

	/**
	 * 构造器
	 * 
	 * @param context
	 *            上下文
	 * @param shareItems
	 *            分享的类型和名称等信息
	 */
	public SharePopupWindow(Context context, List<HHSoftShareItemInfo> shareItems) {
		super(context);
		this.shareItems = shareItems;
		initView(context, shareItems);
	}

	private void initView(Context context, List<HHSoftShareItemInfo> shareItems) {
		LinearLayout.LayoutParams params;
		LinearLayout linearContainer = new LinearLayout(context);
		linearContainer.setGravity(Gravity.BOTTOM);
		linearContainer.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		linearContainer.setOrientation(LinearLayout.VERTICAL);
		linearContainer.setBackgroundColor(ContextCompat.getColor(context, AppColors.defaultHalfTransparent));

		// 10dp is the base unit here: horizontal spacing is 10dp, vertical spacing 20dp, and grid
		// padding 40dp at the top and 20dp at the bottom. The variable is reassigned to 12dp below
		// for the cancel button's padding.
		int padding = DensityUtils.dip2px(context,10);

		// The grid and the cancel button share this params object. Neither sets margins, so both
		// fill the width at their own height.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// gridView
		gridView = new GridView(context);
		gridView.setBackgroundResource(DrawableRes.hhsoft_shape_share_frame_bg);
		gridView.setNumColumns(4);
		gridView.setHorizontalSpacing(padding);
		gridView.setVerticalSpacing(padding * 2);
		gridView.setFadingEdgeLength(0);
		gridView.setVerticalFadingEdgeEnabled(false);
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setCacheColorHint(0);
		gridView.setSelector(AppColors.defaultTransparent);
		gridView.setPadding(0, padding * 4, 0, padding * 2);

		linearContainer.addView(gridView, params);

		// 取消按钮
		cancelButton = new TextView(context);
		cancelButton.setTextSize(16);
		cancelButton.setTextColor(ContextCompat.getColor(context, AppColors.defaultBlackLight));
		cancelButton.setText(StringResIds.zenvirix_cancel);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setBackgroundColor(ContextCompat.getColor(context, AppColors.defaultWhite));

		padding = DensityUtils.dip2px(context,12);
		cancelButton.setPadding(padding, padding, padding, padding);

		linearContainer.addView(cancelButton, params);

		setContentView(linearContainer);
		cancelButton.setOnClickListener(v -> dismiss());
		// Covering the whole screen lets the column's bottom gravity push the grid and the button
		// to the bottom edge.
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(false);
		this.setAnimationStyle(AppStyles.ZenviRix_Window_Fade_Anim);
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(AppColors.defaultBlackTranslucent));
		this.setBackgroundDrawable(dw);

		ShareItemAdapter adapter = new ShareItemAdapter(context, shareItems);
		gridView.setAdapter(adapter);

	}

	/**
	 * 设置分享监听的点击事件
	 *
	 */
	public void setOnShareItemClickListener(final OnShareItemClickListener l) {
		// Each call replaces the grid's previous click listener, and a null argument leaves clicks
		// ignored. The window is not dismissed when an item is picked.
		gridView.setOnItemClickListener((parent, view, position, id) -> {
			if (l != null) {
				l.onShareItemSelected(shareItems.get(position).getPlatformID());
			}
		});
	}

	private class ShareItemAdapter extends BaseListAdapter<HHSoftShareItemInfo> {

		public ShareItemAdapter(Context context, List<HHSoftShareItemInfo> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Items come from the adapter's own list. A new item view is built on every call,
			// without reusing convertView.
			HHSoftShareItemInfo info = getItems().get(position);
			/* =================item整体占位布局==================== */
			LinearLayout linearContainer = new LinearLayout(getContext());
			linearContainer.setOrientation(LinearLayout.VERTICAL);
			linearContainer.setGravity(Gravity.CENTER);
			/* =================图标================== */
			ImageView iconImageView = new ImageView(getContext());
			int width = DensityUtils.dip2px(getContext(), 50);
			// The icon is a fixed 50dp square, center-cropped so that images of other shapes still
			// fill it.
			iconImageView.setLayoutParams(new LinearLayout.LayoutParams(width, width));
			iconImageView.setImageResource(info.getDrawableResID());
			iconImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			linearContainer.addView(iconImageView);
			/* =================分享名================== */
			TextView nameTextView = new TextView(getContext());
			nameTextView.setTextSize(12);
			nameTextView.setTextColor(ContextCompat.getColor(getContext(), AppColors.defaultBlackLight));
			nameTextView.setText(getContext().getString(info.getNameResID()));
			nameTextView.setGravity(Gravity.CENTER);
			int leftPadding = DensityUtils.dip2px(getContext(), 10);
			nameTextView.setPadding(leftPadding, 0, leftPadding, 0);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The 10dp value also serves as the gap between the icon and the name.
			params.setMargins(0, leftPadding, 0, 0);

			nameTextView.setLayoutParams(params);
			linearContainer.addView(nameTextView);
			return linearContainer;
		}

	}

	/**
	 * 监听item点击事件
	 * 
	 */
	public interface OnShareItemClickListener {
		/**
		 * 该对话框分享项监听方法
		 * 
		 * @param type
		 *            分享的类型
		 */
		void onShareItemSelected(int type);
	}

}
