/*
 * Shows CommonProblemInfo questions as collapsible rows. The title always shows, and when the item
 * has content a tap on the title toggles the content panel below it. Each bind resets the row to
 * collapsed and sets its margins by position. The content is parsed as HTML only when a row is
 * opened.
 */
package app.adapter.order;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.CommonProblemInfo;

import app.ui.adapter.BaseListAdapter;

import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;

import java.util.List;

/**
 * 常见问题
 *
 */
public class CommonProblemAdapter extends BaseListAdapter<CommonProblemInfo> {
	public CommonProblemAdapter(Context context, List<CommonProblemInfo> list) {
		super(context, list);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_common_problem_list, null);
			holder.itemLayout = findView(convertView, R.id.ll_bg);
			holder.titleView = findView(convertView, R.id.tv_tittle);
			holder.contentLayout = findView(convertView, R.id.ll_content);
			holder.contentView = findView(convertView, R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CommonProblemInfo info = getItems().get(position);
		// A new LayoutParams is made on each bind and replaces the item layout's params, so
		// margins from an earlier position do not carry over.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The first row gets a 30dp top margin and the others 10dp; all rows get 24dp on each side
		// and 10dp at the bottom, each converted to pixels by DensityUtils.dip2px.
		if (position == 0) {
			params.setMargins(DensityUtils.dip2px(getContext(), 24), DensityUtils.dip2px(getContext(), 30),
					DensityUtils.dip2px(getContext(), 24),DensityUtils.dip2px(getContext(), 10));
			holder.itemLayout.setLayoutParams(params);
		} else {
			params.setMargins(DensityUtils.dip2px(getContext(), 24), DensityUtils.dip2px(getContext(), 10),
					DensityUtils.dip2px(getContext(), 24),DensityUtils.dip2px(getContext(), 10));
			holder.itemLayout.setLayoutParams(params);
		}
		holder.titleView.setText(info.getQuestionTitle());
		holder.titleView.setSelected(false);
		holder.contentLayout.setVisibility(View.GONE);
		// Items with no content get no arrow and are not made expandable. Their old click listener
		// is cleared so a recycled row does not keep one.
		if (TextUtils.isEmpty(info.getQuestionContent())) {
			holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
			holder.titleView.setOnClickListener(null);
		}else {
			holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_black, 0);
			// The expanded state lives in the title view's selected flag, which travels with the
			// recycled view and not with the item, so it is reset to collapsed on each bind.
			holder.titleView.setOnClickListener(v -> {
				// The flag is flipped first and then read to pick the new state. The holder and
				// info used here come from this bind, and each bind either replaces or clears the
				// listener, so they match the row on screen.
				holder.titleView.setSelected(!holder.titleView.isSelected());
				if (holder.titleView.isSelected()) {
					holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.center_up, 0);
					holder.contentLayout.setVisibility(View.VISIBLE);
					// The content is parsed again each time the row opens, not when it is bound.
					holder.contentView.setText(Html.fromHtml(info.getQuestionContent()));
				} else {
					// Collapsing restores the down arrow and hides the panel; its text is kept
					// until the next open sets it again.
					holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_black, 0);
					holder.contentLayout.setVisibility(View.GONE);
				}
			});
		}
		return convertView;
	}

	private static class ViewHolder {
		LinearLayout itemLayout,contentLayout;
		TextView titleView,contentView;
	}
}
