/*
 * Shows withdrawal accounts with a type icon, holder name and account number. The caller can react
 * when a row's set-default control is tapped: taps go to the ItemClickListener given at
 * construction, together with the row position. Rows already marked default show a label and hide
 * that control.
 */
package app.adapter.finance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.UserAccountInfo;
import com.zenvirix.imp.ItemClickListener;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * <p>
 * Description: 提现账户列表适配器
 * </p>
 */
public class UserAccountAdapter extends BaseListAdapter<UserAccountInfo> {
	/**
	 * May be null, in which case taps on the set-default control are ignored.
	 */
	private ItemClickListener listener;

	public UserAccountAdapter(Context context, List<UserAccountInfo> list, ItemClickListener listener) {
		super(context, list);
		this.listener = listener;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = View.inflate(getContext(), R.layout.item_user_account_list, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_iual_icon);
			// 是否为默认账户
			holder.defaultLabel = (TextView) convertView.findViewById(R.id.tv_iual_default_account);
			holder.setDefault = (TextView) convertView.findViewById(R.id.tv_iual_set_default);
			holder.name = (TextView) convertView.findViewById(R.id.tv_iual_name);
			holder.account = (TextView) convertView.findViewById(R.id.tv_iual_user_account);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		UserAccountInfo info = getItems().get(position);
		// 账号类型：1是支付宝、2是微信、其他是银行卡
		if ("1".equals(info.getAccountType())) {
			holder.icon.setImageResource(R.drawable.account_icon_alipay);
		} else if ("2".equals(info.getAccountType())) {
			holder.icon.setImageResource(R.drawable.account_icon_wx);
		} else {
			// Any type other than "1" or "2", including null, falls back to the account_icon_bank
			// image.
			holder.icon.setImageResource(R.drawable.account_icon_bank);
		}
		// 持卡人
		holder.name.setText(info.getCardMaster());
		// 是否默认账户：1是
		if ("1".equals(info.isDefault())) {
			holder.defaultLabel.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the hidden view's space in the layout, unlike GONE, so the label and
			// the control swap in place.
			holder.setDefault.setVisibility(View.INVISIBLE);
		} else {
			holder.defaultLabel.setVisibility(View.INVISIBLE);
			holder.setDefault.setVisibility(View.VISIBLE);
		}
		holder.account.setText(info.getUserAccount());

		// A fresh listener is attached on every bind so that a recycled row reports its current
		// position, not the position it was first created for.
		holder.setDefault.setOnClickListener(new PositionClickListener(position));
		return convertView;
	}

	/**
	 * Holds the position captured at bind time and hands it, with the tapped view, to the
	 * adapter's listener when one is set.
	 */
	private class PositionClickListener implements View.OnClickListener {

		private int position;

		PositionClickListener(int position) {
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

	private static class ViewHolder {
		// 账户图标
		ImageView icon;
		// 持卡人
		TextView name;
		// 默认账号
		TextView defaultLabel;
		// 设为默认
		TextView setDefault;
		// 账号
		TextView account;
	}

}
