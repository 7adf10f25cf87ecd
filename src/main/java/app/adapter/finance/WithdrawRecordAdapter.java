/*
 * Lists withdrawal records. Each row shows an account-type icon and a formatted account, the
 * review state text and colour, the amount as a negative figure, an optional rejection reason, and
 * the withdrawal date as month-day plus a weekday name. The weekday comes from a Calendar built on
 * the same timestamp and is looked up in a string array. Row views are recycled through a holder
 * in the view tag.
 */
package app.adapter.finance;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.WithdrawRecordInfo;
import com.zenvirix.hhsoftsdkkit.utils.DateUtils;

import app.ui.adapter.BaseListAdapter;

import app.kit.utils.NumberUtils;

import java.util.Calendar;
import java.util.List;

/**
 * <p>
 * Description:提现记录的适配器
 * </p>
 */
public class WithdrawRecordAdapter extends BaseListAdapter<WithdrawRecordInfo> {
	public WithdrawRecordAdapter(Context context, List<WithdrawRecordInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = View.inflate(getContext(), R.layout.item_withdraw_record_list, null);
			holder = new ViewHolder();
			// 账号类型图标
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_iwrl_account_type);
			// 提现审核状态
			holder.auditState = (TextView) convertView.findViewById(R.id.tv_iwrl_audit_state);
			holder.amount = (TextView) convertView.findViewById(R.id.tv_iwrl_amount);
			holder.account = (TextView) convertView.findViewById(R.id.tv_iwrl_account);
			holder.date = (TextView) convertView.findViewById(R.id.tv_iwrl_date);
			holder.week = (TextView) convertView.findViewById(R.id.tv_iwrl_week);
			// 驳回原因
			holder.notPassReason = (TextView) convertView.findViewById(R.id.tv_iwrl_not_pass_reason);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		WithdrawRecordInfo info = getItems().get(position);
		// 账号类型：1是支付宝、2是微信、3是银行卡
		if ("1".equals(info.getAccountType())) {
			holder.icon.setImageResource(R.drawable.account_icon_alipay);
			holder.account.setText(String.format(getContext().getString(R.string.format_account_alipay), info.getWithdrawalsAccount()));
		} else if ("2".equals(info.getAccountType())) {
			holder.icon.setImageResource(R.drawable.account_icon_wx);
			holder.account.setText(String.format(getContext().getString(R.string.format_account_wx), info.getWithdrawalsAccount()));
		} else if ("3".equals(info.getAccountType())) {
			holder.icon.setImageResource(R.drawable.account_icon_bank);
			holder.account.setText(String.format(getContext().getString(R.string.format_account_bank), info.getWithdrawalsAccount()));
		}

		// 提现申请处理状态
		switch (info.getDealState()) {
			case "0":
				holder.auditState.setText(R.string.withdraw_apply_deal_state_0);
				break;
			case "1":
				holder.auditState.setText(R.string.withdraw_apply_deal_state_1);
				break;
			case "2":
				holder.auditState.setText(R.string.withdraw_apply_deal_state_2);
				break;
			case "3":
				holder.auditState.setText(R.string.withdraw_apply_deal_state_3);
				break;
			case "4":
				holder.auditState.setText(R.string.withdraw_apply_deal_state_4);
				break;
		}

		// States "1" and "3" are drawn in text_black. States "0", "2", "4" and any other value are
		// drawn in text_red.
		if ("1".equals(info.getDealState()) || "3".equals(info.getDealState())) {
			holder.auditState.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
		} else {
			holder.auditState.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
		}

		// The amount is shown as money paid out, so "100.00" becomes "-100.00".
		holder.amount.setText(String.format("-%1$s", info.getWithdrawalsAmount()));
		//提现审核不通过原因
		if (TextUtils.isEmpty(info.getDealStr())) {
			holder.notPassReason.setVisibility(View.GONE);
		} else {
			holder.notPassReason.setVisibility(View.VISIBLE);
			holder.notPassReason.setText(info.getDealStr());
		}

		// 提现日期
		String date = DateUtils.formatDate(NumberUtils.toLong(info.getWithdrawalsTime(),0L), "MM-dd");
		holder.date.setText(date);
		// 提现星期
		Calendar instance = Calendar.getInstance();
		// The same timestamp is read here as milliseconds, since that is what setTimeInMillis
		// expects.
		instance.setTimeInMillis(NumberUtils.toLong(info.getWithdrawalsTime(),0L));
		String[] weeks = getContext().getResources().getStringArray(R.array.array_week);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives an index from 0
		// to 6. array_week must therefore hold seven names starting with Sunday. A Wednesday gives
		// 4, which is index 3.
		holder.week.setText(weeks[instance.get(Calendar.DAY_OF_WEEK) - 1]);
		return convertView;
	}

	private static class ViewHolder {
		// 账户图标
		ImageView icon;
		// 审核状态
		TextView auditState;
		// 提现金额
		TextView amount;
		// 提现账户
		TextView account;
		// 提现日期
		TextView date;
		// 提现星期
		TextView week;
		// 驳回原因
		TextView notPassReason;
	}

}
