/*
 * Binds FeeOrderInfo items to rows with date, store logo and name, a goods line and the total
 * amount, reusing rows through a ViewHolder kept in the view tag. Only the share icon is
 * clickable; its tap reaches the ItemClickListener with the row position and the icon view.
 */
package app.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.FeeOrderInfo;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.imp.ItemClickListener;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * 推广费订单列表
 *
 */
public class FeeOrderAdapter extends BaseListAdapter<FeeOrderInfo> {
	private ItemClickListener listener;

	public FeeOrderAdapter(Context context, List<FeeOrderInfo> list, ItemClickListener feeListener) {
		super(context, list);
		this.listener = feeListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_user_fee_order, null);
			holder.dateView = findView(convertView, R.id.tv_date);
			holder.shareView = findView(convertView, R.id.iv_share);
			holder.logoView = findView(convertView, R.id.iv_logo);
			holder.nameView = findView(convertView, R.id.tv_name);
			holder.numView = findView(convertView, R.id.tv_num);
			holder.moneyView = findView(convertView, R.id.tv_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FeeOrderInfo info = getItems().get(position);
		// addTime is shown as given, with no date formatting.
		holder.dateView.setText(info.getAddTime());
		ImageLoadUtils.loadRoundImage(getContext(), R.drawable.default_img_round_4_3, info.getStoreLogo(), holder.logoView);
		holder.nameView.setText(info.getStoreName());
		// The fee_order_num string is used as a format pattern, filled with the goods name and
		// then the total buy count.
		holder.numView.setText(String.format(getContext().getString(R.string.fee_order_num), info.getGoodsName(), info.getTotalBuyNum()));
		// The amount is appended right after the fee_order_all string, with no separator.
		holder.moneyView.setText(getContext().getString(R.string.fee_order_all) + info.getFreeOrderAmount());
		// Made fresh on each bind so the listener carries this row's current position.
		FeeClickListener extensionListener = new FeeClickListener(position);
		holder.shareView.setOnClickListener(extensionListener);
		return convertView;
	}

	private static class ViewHolder {
		TextView dateView, nameView, numView, moneyView;
		ImageView shareView,logoView;

	}

	private class FeeClickListener implements View.OnClickListener {

		private int position;

		public FeeClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Taps are dropped when no listener was passed in.
			if (null != listener) {
				listener.onItemClick(position, v);
			}
		}
	}
}
