/*
 * Lists CancelAccountInfo items as numbered rows showing each item's set content, reusing rows
 * through a ViewHolder kept in the view tag.
 */
package app.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.CancelAccountInfo;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class CancelAccountAdapter extends BaseListAdapter<CancelAccountInfo> {
	public CancelAccountAdapter(Context context, List<CancelAccountInfo> list) {
		super(context, list);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_apply_cancel_account, null);
			holder.orderView = findView(convertView, R.id.tv_iaca_order);
			holder.contentView = findView(convertView, R.id.tv_iaca_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CancelAccountInfo info = getItems().get(position);
		// Numbering starts at 1: position 0 shows "1" and position 4 shows "5". The number is
		// turned into text because an int passed to setText is read as a resource ID.
		holder.orderView.setText(position+1+"");
		holder.contentView.setText(info.getSetContent());
		return convertView;
	}

	private static class ViewHolder {
		TextView orderView, contentView;
	}
}
