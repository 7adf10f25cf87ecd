/*
 * Renders delivery orders with creation time, a status label, start and end addresses with contact
 * names and phones, and up to two action buttons. When the list mode is "1", the status and button
 * labels come from each order's type; for modes "2", "3" and "4" they come from the mode alone.
 * Start and end details are parsed for each row from a JSON array on the order. Both buttons
 * report taps to the ItemClickListener with the row position and the tapped view, so the caller
 * tells the buttons apart by the view.
 */
package app.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.DistributionOrderInfo;
import com.calvora.onlineshopkeeper.model.DistributionOrderUserInfo;
import com.zenvirix.hhsoftsdkkit.utils.DateUtils;
import com.zenvirix.imp.ItemClickListener;

import app.ui.adapter.BaseListAdapter;

import app.kit.utils.NumberUtils;

import java.util.List;

/**
 * <p>
 * Description:订单List适配器
 * </p>
 */
public class DistributionOrderAdapter extends BaseListAdapter<DistributionOrderInfo> {
	/**
	 * 列表类型："1" 按订单类型显示状态，"2"、"3"、"4" 显示固定状态
	 */
	private String status;

	/**
	 * Receives button taps. It may be null, in which case taps are ignored.
	 */
	private ItemClickListener listener;

	public DistributionOrderAdapter(Context context, List<DistributionOrderInfo> list, String status, ItemClickListener listener) {
		super(context, list);
		this.status = status;
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_user_public_list, null);
			holder.date = findView(convertView, R.id.tv_public_date);
			holder.statusText = findView(convertView, R.id.tv_public_statue);
			holder.startAddress = findView(convertView, R.id.tv_public_start_address);
			holder.startName = findView(convertView, R.id.tv_public_start_name);
			holder.endAddress = findView(convertView, R.id.tv_public_end_address);
			holder.endName = findView(convertView, R.id.tv_public_end_name);
			holder.firstButton = findView(convertView, R.id.tv_public_one);
			holder.secondButton = findView(convertView, R.id.tv_public_two);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DistributionOrderInfo info = getItems().get(position);

		// The converted time, with 0 as its fallback, is unboxed with longValue() before
		// formatting.
		holder.date.setText(DateUtils.formatTime(NumberUtils.toLong(info.getAddTime(), Long.valueOf(0L)).longValue()));

		// Mode "1" derives the row's look from the order type. Types "1" or "2" show waiting with
		// a cancel-order button. Types "3" to "5" show received with a contact button. Type "7"
		// shows delivered with contact and evaluate buttons. Types "8" (evaluated) and "9"
		// (cancelled) show a delete button.
		if ("1".equals(status)) {
			if ("2".equals(info.getDistributionOrderType())||"1".equals(info.getDistributionOrderType())){
				holder.statusText.setText(getContext().getString(R.string.user_public_wait_list));
				holder.statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.main_base_color));
				// Each type branch sets the visibility of both buttons, since a recycled row may
				// still show another state's buttons.
				holder.firstButton.setVisibility(View.VISIBLE);
				holder.secondButton.setVisibility(View.GONE);
				holder.firstButton.setText(getContext().getString(R.string.user_public_cancel_order));

			}else if ("3".equals(info.getDistributionOrderType())||"4".equals(info.getDistributionOrderType())||"5".equals(info.getDistributionOrderType())){
				holder.statusText.setText(getContext().getString(R.string.user_public_received_order));
				holder.statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.main_base_color));
				holder.firstButton.setVisibility(View.GONE);
				holder.secondButton.setVisibility(View.VISIBLE);
				holder.secondButton.setText(getContext().getString(R.string.user_public_contact));

			}else if ("7".equals(info.getDistributionOrderType())){
				holder.statusText.setText(getContext().getString(R.string.user_public_delivered));
				holder.statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
				holder.firstButton.setVisibility(View.VISIBLE);
				holder.secondButton.setVisibility(View.VISIBLE);
				holder.firstButton.setText(getContext().getString(R.string.user_public_contact));
				holder.secondButton.setText(getContext().getString(R.string.user_public_evaluate));
			}else if ("8".equals(info.getDistributionOrderType())){
				holder.statusText.setText(getContext().getString(R.string.user_public_evaluated));
				holder.statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
				holder.firstButton.setVisibility(View.VISIBLE);
				holder.secondButton.setVisibility(View.GONE);
				holder.firstButton.setText(getContext().getString(R.string.user_activity_delete));
			}else if ("9".equals(info.getDistributionOrderType())){
				holder.statusText.setText(getContext().getString(R.string.user_public_cancel));
				holder.statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
				holder.firstButton.setVisibility(View.VISIBLE);
				holder.secondButton.setVisibility(View.GONE);
				holder.firstButton.setText(getContext().getString(R.string.user_activity_delete));
			}else {
				// Type "6" and any unknown type clear the status and hide both buttons.
				holder.statusText.setText("");
				holder.firstButton.setVisibility(View.GONE);
				holder.secondButton.setVisibility(View.GONE);
			}

		} else if ("2".equals(status)) {
			holder.statusText.setText(getContext().getString(R.string.user_public_wait_list));
			holder.statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.main_base_color));
			holder.firstButton.setVisibility(View.VISIBLE);
			holder.secondButton.setVisibility(View.GONE);
			holder.firstButton.setText(getContext().getString(R.string.user_public_cancel_order));

		} else if ("3".equals(status)) {
			holder.statusText.setText(getContext().getString(R.string.user_public_received_order));
			holder.statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.main_base_color));
			holder.firstButton.setVisibility(View.GONE);
			holder.secondButton.setVisibility(View.VISIBLE);
			holder.secondButton.setText(getContext().getString(R.string.user_public_contact));

		} else if ("4".equals(status)) {
			holder.statusText.setText(getContext().getString(R.string.user_public_delivered));
			holder.statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
			holder.firstButton.setVisibility(View.VISIBLE);
			holder.secondButton.setVisibility(View.VISIBLE);
			holder.firstButton.setText(getContext().getString(R.string.user_public_contact));
			holder.secondButton.setText(getContext().getString(R.string.user_public_evaluate));
		}

		// The TypeToken subclass carries the generic List<DistributionOrderUserInfo> type, so Gson
		// builds typed elements for the list.
		Gson gson = new Gson();
		List<DistributionOrderUserInfo> cats;
		// The code reads entries 0 and 1, so the array must hold at least two entries: index 0 is
		// the start point and index 1 is the end point.
		cats = gson.fromJson(info.getDistanceJson(), new TypeToken<List<DistributionOrderUserInfo>>() {
		}.getType());

		// Address and detail are joined with no separator, while name and phone are separated by
		// four spaces.
		holder.startAddress.setText(cats.get(0).getAddress() + cats.get(0).getAddressdetail());
		holder.startName.setText(cats.get(0).getConsignee() + "    " + cats.get(0).getTelphone());
		holder.endAddress.setText(cats.get(1).getAddress() + cats.get(1).getAddressdetail());
		holder.endName.setText(cats.get(1).getConsignee() + "    " + cats.get(1).getTelphone());

		// A new listener on each bind keeps the position current for recycled rows. A button
		// hidden with GONE still holds the listener but cannot be tapped.
		PositionClickListener positionListener = new PositionClickListener(position);
		holder.firstButton.setOnClickListener(positionListener);
		holder.secondButton.setOnClickListener(positionListener);
		return convertView;
	}

	private static class ViewHolder {
		/** 时间  */
		private TextView date;
		/** 状态 */
		private TextView statusText;
		/** 开始地址 */
		private TextView startAddress;
		/** 开始用户名 */
		private TextView startName;
		/** 结束地址 */
		private TextView endAddress;
		/** 结束用户名 */
		private TextView endName;
		/** 第一个控件 */
		private TextView firstButton;
		/** 第二个控件 */
		private TextView secondButton;
	}

	/**
	 * Captures the row position at bind time and forwards it, with the tapped view, to the
	 * adapter's listener when one is set.
	 */
	private class PositionClickListener implements View.OnClickListener {

		private int position;

		public PositionClickListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (null != listener) {
				listener.onItemClick(position, v);
			}
		}
	}
}
