/*
 * Renders store rows whose layout changes with a store type string fixed at construction. Each
 * bind fills the logo, name, distance, browse count, monthly sales and recommendation icon, and
 * rebuilds the label chips inside a FlexboxLayout. The type decides two extras: a rank badge for
 * the first three rows when it is "1", and the emptyBottom view under the last row only when it is
 * "3". Entries named "-1" stay in the list but are hidden.
 */
package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.StoreInfo;
import com.calvora.onlineshopkeeper.utils.FormatUtils;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class StoreListAdapter extends BaseListAdapter<StoreInfo> {
	private Context context;
	private String storeType;

	public StoreListAdapter(Context context, List<StoreInfo> list,
			String storeType) {
		super(context, list);
		this.context = context;
		this.storeType = storeType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StoreViewHolder viewHolder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_more_store_list, null);
			viewHolder = new StoreViewHolder();
			viewHolder.frameLayout = (FrameLayout) findView(convertView, R.id.frame);
			viewHolder.emptyBottom = (TextView) findView(convertView, R.id.tv_empty_bottom);
			viewHolder.logoImage = (ImageView) findView(convertView,
					R.id.iv_store_img);
			viewHolder.gradeIcon = (ImageView) findView(convertView,
					R.id.iv_grade);
			viewHolder.gradeText = (TextView) findView(convertView,
					R.id.tv_grade);
			viewHolder.locationText = (TextView) findView(convertView,
					R.id.tv_store_loca);
			viewHolder.viewsText = (TextView) findView(convertView,
					R.id.tv_store_views_num);
			viewHolder.nameText = (TextView) findView(convertView,
					R.id.tv_store_name);
			viewHolder.recommendIcon = (ImageView) findView(convertView,
					R.id.iv_recomment);
			viewHolder.salesText = (TextView) findView(convertView,
					R.id.tv_store_sales);
			viewHolder.typesLayout = (FlexboxLayout) findView(convertView,
					R.id.fl_store_types);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (StoreViewHolder) convertView.getTag();
		}
		StoreInfo info = getItems().get(position);
		// 店铺名为 "-1" 的条目不显示
		if ("-1".equals(info.getStoreName())) {
			// The hidden row still holds its position. The else branch must set VISIBLE again
			// because a recycled row may have been hidden earlier.
			convertView.setVisibility(View.GONE);
		} else {
			convertView.setVisibility(View.VISIBLE);
			ImageLoadUtils.loadRoundImage(context,
					R.drawable.default_img_4_3, info.getStoreLogo(),
					viewHolder.logoImage, new int[]{5, 5, 5, 5});
			// The frame holding the grade icon is shown only for type "1" at positions 0 to 2.
			// Every other case sets it GONE, so a recycled row never keeps an old badge.
			if ("1".equals(storeType)) {
				viewHolder.frameLayout.setVisibility(View.VISIBLE);
				if (position < 3) {
					viewHolder.frameLayout.setVisibility(View.VISIBLE);
					viewHolder.gradeIcon
							.setImageResource(R.drawable.main_sore_img_two);
				} else {
					viewHolder.frameLayout.setVisibility(View.GONE);
				}
			} else {
				viewHolder.frameLayout.setVisibility(View.GONE);
			}
			// The grade is the position plus one, so position 0 shows "1". Hidden "-1" entries
			// still count toward this position.
			viewHolder.gradeText.setText(position + 1 + "");
			viewHolder.nameText.setText(info.getStoreName());
			viewHolder.locationText
					.setText(String.format(context.getResources().getString(
							R.string.store_distence_hint),
							FormatUtils.formatDistance(info.getDistance())));
			viewHolder.viewsText.setText(FormatUtils.formatCount(info
					.getBrowseNum()));
			viewHolder.salesText
					.setText(String.format(
							context.getResources().getString(
									R.string.store_sale_hint),
							FormatUtils.formatCount(info.getMonthSaleNum())));
			String isRecommend = info.getIsRecommend();
			// Values other than "0" and "1" leave the icon as the recycled row last had it.
			if ("0".equals(isRecommend)) {
				viewHolder.recommendIcon.setVisibility(View.GONE);
			} else if ("1".equals(isRecommend)) {
				viewHolder.recommendIcon.setVisibility(View.VISIBLE);
			}
			// Chips are cleared before rebuilding because the FlexboxLayout comes from a recycled
			// row and would otherwise keep the previous store's labels.
			viewHolder.typesLayout.removeAllViews();
			int marginPx = DensityUtils.dip2px(context, 3f);
			List<StoreInfo.LabelInfo> labelList = info.getLabelList();
			if (labelList != null && labelList.size() > 0) {
				viewHolder.typesLayout.setVisibility(View.VISIBLE);
				// One LayoutParams instance is shared by every chip added in this loop, giving
				// each chip a right margin of 6dp and a bottom margin of 3dp.
				FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, marginPx * 2, marginPx);
				for (int i = 0; i < labelList.size(); i++) {
					String labelContent = labelList.get(i).getLabelContent();
					View view = LayoutInflater.from(context).inflate(
							R.layout.item_flex, null);
					TextView textView = (TextView) view
							.findViewById(R.id.tv_flex);
					textView.setText(labelContent);
					viewHolder.typesLayout.addView(view, layoutParams);
				}
			} else {
				// INVISIBLE rather than GONE keeps the space the empty label area occupies.
				viewHolder.typesLayout.setVisibility(View.INVISIBLE);
			}

			if("3".equals(storeType)) {
				// The last index is taken from the full item count, which includes any hidden
				// entries.
				if(position == getItems().size() - 1) {
					viewHolder.emptyBottom.setVisibility(View.VISIBLE);
				} else {
					viewHolder.emptyBottom.setVisibility(View.GONE);
				}
			} else {
				viewHolder.emptyBottom.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	class StoreViewHolder {
		FrameLayout frameLayout;
		TextView emptyBottom;
		ImageView logoImage;
		ImageView gradeIcon;
		TextView gradeText;
		TextView nameText;
		ImageView recommendIcon;
		TextView locationText;
		TextView viewsText;
		TextView salesText;
		FlexboxLayout typesLayout;
	}
}
