/*
 * Binds InvitationListInfo items to rows with a round avatar, nickname, invite count and
 * registration time, reusing rows through a ViewHolder kept in the view tag. It sets no click
 * handling.
 */
package app.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.InvitationListInfo;
import com.zenvirix.hhsoftsdkkit.utils.DateUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;

import app.ui.adapter.BaseListAdapter;

import app.kit.utils.NumberUtils;

import java.util.List;

/**
 * 邀请好友列表
 *
 */
public class InvitationListAdapter extends BaseListAdapter<InvitationListInfo> {
	public InvitationListAdapter(Context context, List<InvitationListInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_user_extension_list, null);
			holder.avatarView = findView(convertView, R.id.iv_user_head);
			holder.nameView = findView(convertView, R.id.tv_user_name);
			holder.numView = findView(convertView, R.id.tv_user_num);
			holder.dateView = findView(convertView, R.id.tv_user_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final InvitationListInfo info = getItems().get(position);
		// default_head_circle is passed as the default drawable for the round head image.
		ImageLoadUtils.loadCircleImage(getContext(), R.drawable.default_head_circle, info.getHeadImg(), holder.avatarView);
		holder.nameView.setText(info.getNickName());
		// The invite count is followed directly by the my_invitation_num string.
		holder.numView.setText(info.getInviateCount() + getContext().getString(R.string.my_invitation_num));
		// registerTime is read as a long, falling back to 0L, then formatted with the pattern
		// yyyy-MM-dd HH:mm, and the my_invitation_date string is appended after it.
		holder.dateView.setText(DateUtils.formatDate(NumberUtils.toLong(info.getRegisterTime(), 0L),
				"yyyy-MM-dd HH:mm") + getContext().getString(R.string.my_invitation_date));
		return convertView;
	}

	private static class ViewHolder {
		ImageView avatarView;
		TextView nameView, numView, dateView;
	}
}
