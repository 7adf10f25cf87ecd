/*
 * Full-screen popup that offers a list of text options above a cancel button, both sitting at the
 * bottom of a half-transparent backdrop. The constructor stores the options and builds every view
 * in initView. The inner adapter renders each option from that same stored list and draws a thin
 * divider under every row except the last. Picking a row reports its index through
 * OnItemPickListener, and only the cancel button calls dismiss().
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;

import app.resource.AppColors;
import app.resource.AppStyles;
import app.resource.DrawableRes;
import app.resource.StringResIds;
import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class SelectPopupWindow extends PopupWindow {

	/**
	 * The adapter reads row text and the last index from this field rather than from its own list.
	 */
	private List<String> options;

	private ListView listView;
	private TextView cancelButton;
	/**
	 * Kept so the inner adapter can build its row views with this context.
	 */
	private Context context;


	/**
	 * 构造器
	 *
	 * @param context  上下文
	 * @param options  选项
	 * @param listener 监听器
	 */
	public SelectPopupWindow(Context context, List<String> options, OnItemPickListener listener) {
		super(context);
		this.context = context;
		this.options = options;
		initView(context, listener);
	}

	private void initView(Context context, final OnItemPickListener listener) {
		LinearLayout.LayoutParams params;
		LinearLayout linearContainer = new LinearLayout(context);
		linearContainer.setGravity(Gravity.BOTTOM);
		linearContainer.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		linearContainer.setOrientation(LinearLayout.VERTICAL);
		linearContainer.setBackgroundColor(ContextCompat.getColor(context, AppColors.defaultHalfTransparent));

		// 10dp of padding on all sides keeps the list and the button off the screen edges. The
		// same value later becomes the button's top margin.
		int padding = DensityUtils.dip2px(context,10);
		linearContainer.setPadding(padding, padding, padding, padding);

		// This one params object is passed for both the list and the cancel button, so the top
		// margin set on it below applies to both views.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// listview
		listView = new ListView(context);
		listView.setBackgroundResource(DrawableRes.hhsoft_shape_dialog_frame_bg);
		listView.setDividerHeight(0);
		listView.setFadingEdgeLength(0);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setVerticalScrollBarEnabled(false);
		listView.setCacheColorHint(0);
		listView.setSelector(AppColors.defaultTransparent);
		linearContainer.addView(listView, params);

		// 取消按钮
		cancelButton = new TextView(context);
		cancelButton.setTextSize(14);
		cancelButton.setTextColor(ContextCompat.getColor(context, AppColors.defaultBlackText));
		cancelButton.setText(StringResIds.zenvirix_cancel);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setBackgroundResource(DrawableRes.hhsoft_shape_dialog_frame_bg);
		int cancelPadding = DensityUtils.dip2px(context,12);
		cancelButton.setPadding(cancelPadding, cancelPadding, cancelPadding, cancelPadding);
		params.setMargins(0, padding, 0, 0);
		linearContainer.addView(cancelButton, params);

		setContentView(linearContainer);
		cancelButton.setOnClickListener(v -> dismiss());
		// Matching the parent in both directions makes the popup cover the screen, so the column's
		// bottom gravity places the list and the button at the bottom edge.
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(false);
		this.setAnimationStyle(AppStyles.ZenviRix_Window_Fade_Anim);
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(AppColors.defaultBlackTranslucent));
		this.setBackgroundDrawable(dw);

		OptionAdapter adapter = new OptionAdapter(context, options);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With a null listener, row clicks do nothing. The window stays open after a pick.
				if (listener != null) {
					listener.onItemPicked(position);
				}
			}
		});
	}

	private class OptionAdapter extends BaseListAdapter<String> {

		public OptionAdapter(Context context, List<String> list) {
			super(context, list);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LinearLayout linearContainer = new LinearLayout(context);
			linearContainer.setOrientation(LinearLayout.VERTICAL);

			TextView itemTextView = new TextView(context);
			itemTextView.setTextSize(14);
			itemTextView.setTextColor(ContextCompat.getColor(context, AppColors.defaultBlackText));
			itemTextView.setText(options.get(position));
			itemTextView.setGravity(Gravity.CENTER);
			itemTextView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			int pading = DensityUtils.dip2px(context,12);
			itemTextView.setPadding(pading, pading, pading, pading);
			linearContainer.addView(itemTextView);
			// Every row except the last gets a 1dp divider inset by 12dp on each side. With three
			// options, rows 0 and 1 get a divider and row 2 does not.
			if ((options != null) && (options.size() > 0)) {
				if (position != (options.size() - 1)) {
					View lineView = new View(context);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(pading, 0, pading, 0);
					params.height = DensityUtils.dip2px(context,1);
					lineView.setLayoutParams(params);
					lineView.setBackgroundColor(ContextCompat.getColor(context, AppColors.defaultBackground));
					linearContainer.addView(lineView);
				}
			}
			return linearContainer;
		}

	}

	/**
	 * 点击item的监听器
	 *
	 */
	public interface OnItemPickListener {

		/**
		 * 点击item的回调
		 *
		 * @param position
		 */
		void onItemPicked(int position);

	}

}
