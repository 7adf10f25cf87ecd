/*
 * Lists system messages, drawing a read or unread icon inline at the start of each message and a
 * day-level date beside it. Row views are reused through a holder stored in the view tag.
 */
package app.adapter.finance;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.SystemMsgInfo;
import com.zenvirix.hhsoftsdkkit.utils.DateUtils;

import app.imagespan.VerticalImageSpan;
import app.ui.adapter.BaseListAdapter;

import app.kit.utils.NumberUtils;

import java.util.List;

/**
 * <p>
 * Description: 系统消息适配器
 * </p>
 */
public class SystemMsgAdapter extends BaseListAdapter<SystemMsgInfo> {

	public SystemMsgAdapter(Context context, List<SystemMsgInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = View.inflate(getContext(), R.layout.item_system_msg_list, null);
			holder = new ViewHolder();
			holder.content = (TextView) convertView.findViewById(R.id.tv_isml_content);
			holder.date = (TextView) convertView.findViewById(R.id.tv_isml_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SystemMsgInfo info = getItems().get(position);
		// A leading space gives the image span one character to replace, so the span covers index
		// 0 and the message text starts at index 1.
		String messageText = " " + info.getContent();
		SpannableString spannableString = new SpannableString(messageText);
		// Only state "2" picks the read icon. Every other state, including null, shows the unread
		// icon.
		boolean isRead = "2".equals(info.getState());
		VerticalImageSpan imageSpan = new VerticalImageSpan(getContext(), isRead ? R.drawable.system_msg_state_read_yes : R.drawable.system_msg_state_read_no, 1);
		spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		holder.content.setText(spannableString);
		// The date uses the pattern yyyy/MM/dd, and 0 is supplied as the conversion fallback for
		// the time string.
		holder.date.setText(DateUtils.formatDate(NumberUtils.toLong(info.getAddTime(),Long.valueOf(0L)),"yyyy/MM/dd"));
		return convertView;
	}

	private static class ViewHolder {
		// 内容：状态图标+消息内容
		TextView content;
		// 日期
		TextView date;
	}

}
