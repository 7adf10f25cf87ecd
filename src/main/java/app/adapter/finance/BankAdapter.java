/*
 * Fills each row of a bank list with one bank's name. Row views are reused through a holder kept
 * in the view tag, so the layout is inflated and its text view looked up only once per row view.
 */
package app.adapter.finance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.BankInfo;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * <p>
 * Description: 银行列表数据适配器
 * </p>
 */
public class BankAdapter extends BaseListAdapter<BankInfo> {
	public BankAdapter(Context context, List<BankInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row view to reuse. A new one is inflated and its
		// holder is stored as the tag, and later calls read it back.
		if (null == convertView) {
			convertView = View.inflate(getContext(), R.layout.item_bank_list, null);
			holder = new ViewHolder();
			holder.bankName = (TextView) convertView.findViewById(R.id.tv_ibl_bank_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BankInfo info = getItems().get(position);
		holder.bankName.setText(info.getBankName());

		return convertView;
	}

	private class ViewHolder {
		// 银行名称
		TextView bankName;
	}

}
