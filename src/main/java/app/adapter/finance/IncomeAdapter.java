/*
 * Renders income and expense change records. Each row shows a title, a signed amount, a
 * description, a minute-level timestamp and the balance. Income and outgoing amounts are told
 * apart by a sign prefix and a colour, and row views are recycled through a holder in the view
 * tag.
 */
package app.adapter.finance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.IncomeInfo;
import com.zenvirix.hhsoftsdkkit.utils.DateUtils;

import app.ui.adapter.BaseListAdapter;

import app.kit.utils.NumberUtils;

import java.util.List;

/**
 * <p>
 * Description: 收入明细适配器
 * </p>
 */
public class IncomeAdapter extends BaseListAdapter<IncomeInfo> {


	public IncomeAdapter(Context context, List<IncomeInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = View.inflate(getContext(), R.layout.item_incomde_details_list, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_iidl_title);
			holder.amount = (TextView) convertView.findViewById(R.id.tv_iidl_change_account);
			holder.desc = (TextView) convertView.findViewById(R.id.tv_iidl_desc);
			holder.date = (TextView) convertView.findViewById(R.id.tv_iidl_date);
			holder.balance = (TextView) convertView.findViewById(R.id.tv_iidl_user_balance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		IncomeInfo info = getItems().get(position);
		holder.title.setText(info.getChangeTitle());
		// Only the string "1" counts as income. For example, amount "12.50" shows as "+12.50" in
		// text_black. Any other value, including null, shows the amount unchanged in text_red.
		if ("1".equals(info.isIncome())) {
			holder.amount.setText(String.format("+%1$s", info.getChangeAmount()));
			holder.amount.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
		} else {
			holder.amount.setText(info.getChangeAmount());
			holder.amount.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
		}
		holder.desc.setText(info.getChangeDesc());
		// The stored time string is converted to a long with 0 supplied as the fallback, then
		// formatted to the minute as yyyy-MM-dd HH:mm.
		holder.date.setText(DateUtils.formatDate(NumberUtils.toLong(info.getAddTime(),Long.valueOf(0L)),"yyyy-MM-dd HH:mm"));
		// The balance value is inserted into the format_balance string resource.
		holder.balance.setText(String.format(getContext().getString(R.string.format_balance), info.getUserBalance()));
		return convertView;
	}

	private static class ViewHolder {
		// 标题
		TextView title;
		// 变动金额
		TextView amount;
		// 详细描述
		TextView desc;
		// 日期
		TextView date;
		// 可用余额
		TextView balance;
	}

}
