/*
 * Binds each AddressInfo to a row with consignee and phone, a default-address badge and the full
 * address, reusing rows through a ViewHolder kept in the view tag. A tap on the edit icon goes to
 * the ItemClickListener with the row position and the icon view.
 */
package app.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.AddressInfo;
import com.zenvirix.imp.ItemClickListener;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * 地址列表
 *
 */
public class AddressListAdapter extends BaseListAdapter<AddressInfo> {
	private ItemClickListener listener;

	public AddressListAdapter(Context context, List<AddressInfo> list, ItemClickListener listener) {
		super(context, list);
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_user_address_list, null);
			holder.nameView = findView(convertView, R.id.tv_address_name);
			holder.statusView = findView(convertView, R.id.tv_address_static);
			holder.addressView = findView(convertView, R.id.tv_address_address);
			holder.editIconView = findView(convertView, R.id.iv_address_edit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AddressInfo info = getItems().get(position);
		// Name and phone are joined into one text with two spaces between them.
		holder.nameView.setText(info.getConsignee() + "  " + info.getTelphone());
		// Only an isDefault of "0" hides the badge; any other value, null included, shows it.
		if ("0".equals(info.isDefault())) {
			holder.statusView.setVisibility(View.GONE);
		} else {
			holder.statusView.setVisibility(View.VISIBLE);
		}
		// User address and address detail are joined with no separator.
		holder.addressView.setText(info.getUserAddress() + info.getAddressDetail());
		// Made fresh on each bind so the listener holds this row's current position.
		AddressClickListener addressListener = new AddressClickListener(position);
		holder.editIconView.setOnClickListener(addressListener);
		return convertView;
	}

	private static class ViewHolder {
		TextView nameView, statusView, addressView;
		ImageView editIconView;
	}

	private class AddressClickListener implements View.OnClickListener {

		private int position;

		public AddressClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// A tap is ignored when no listener was given.
			if (null != listener) {
				listener.onItemClick(position, v);
			}
		}
	}
}
