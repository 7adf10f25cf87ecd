/*
 * Shows PlayInfo rows in a list and forwards taps on a row's cover, pause icon, praise, comment,
 * share and copy views to one ItemChildClickListener, passing the position, the clicked view and
 * the row. Each row caches its child views in a ViewHolder stored as the view's tag. Every bind
 * resets the state a recycled row could carry over: cover and pause visibility, the praise icon
 * and the collapsed menu. The more view only toggles the row's menu and is not forwarded.
 */
package app.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.PlayInfo;
import com.zenvirix.hhsoftsdkkit.utils.DateUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.imp.ItemChildClickListener;

import app.kit.utils.NumberUtils;
import app.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * 活动列表（视频、点赞、评论、分享）：子视图的点击交给listener，参数为位置、被点的视图和整行
 */
public class PlayInfoAdapter extends BaseListAdapter<PlayInfo> {
	private final String type;
	/**
	 * Must not be null, since each forwarded child click calls it directly.
	 */
	private final ItemChildClickListener listener;

	public PlayInfoAdapter(Context context, List<PlayInfo> list, String type, ItemChildClickListener listener) {
		super(context, list);
		this.type = type;
		this.listener = listener;
	}

	/**
	 * Shows the list again after its items changed.
	 */
	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its lookups are done once; a reused row gets its holder back
		// from the tag.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_play_info, null);
			holder.headView = findView(convertView, R.id.iv_head);
			holder.nickView = findView(convertView, R.id.tv_nick_name);
			holder.timeView = findView(convertView, R.id.tv_time);
			holder.titleView = findView(convertView, R.id.tv_title);
			holder.coverView = findView(convertView, R.id.iv_img);
			holder.pauseView = findView(convertView, R.id.iv_img_pause);
			holder.viewNumView = findView(convertView, R.id.tv_view_num);
			holder.praiseView = findView(convertView, R.id.tv_praise);
			holder.commentView = findView(convertView, R.id.tv_comment);
			holder.moreView = findView(convertView, R.id.tv_more);
			holder.menuLayout = findView(convertView, R.id.ll_menu);
			holder.shareView = findView(convertView, R.id.tv_share);
			holder.copyView = findView(convertView, R.id.tv_copy);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PlayInfo info = getItems().get(position);
		ImageLoadUtils.loadCircleImage(getContext(), R.drawable.default_head_circle, info.getHeadImg(), holder.headView);
		holder.nickView.setText(info.getNickName());
		// addTime is parsed as a long with 0 as the fallback, so an empty or non-numeric value is
		// passed to formatTime as 0.
		holder.timeView.setText(DateUtils.formatTime(NumberUtils.toLong(info.getAddTime(), 0L)));
		holder.titleView.setText(info.getActivityTitle());
		ImageLoadUtils.loadImage(getContext(), R.drawable.default_img, info.getVideoImg(), holder.coverView);
		// Set on every bind so that a recycled row starts with both the cover and the pause icon
		// shown.
		holder.coverView.setVisibility(View.VISIBLE);
		holder.pauseView.setVisibility(View.VISIBLE);
		holder.viewNumView.setText(getContext().getString(R.string.play_view_num, info.getViewNum()));
		holder.praiseView.setText(info.getPraiseNum());
		// Only the exact string "1" selects the praised icon; any other value, including null,
		// selects the plain one.
		holder.praiseView.setCompoundDrawablesRelativeWithIntrinsicBounds("1".equals(info.getIsPraise())
				? R.drawable.main_article_bottom_prise : R.drawable.main_article_bottom_no_prise, 0, 0, 0);
		holder.commentView.setText(getContext().getString(R.string.play_comment_num, info.getCommentNum()));
		// Collapsed on every bind so that a menu opened in a recycled row does not show on the
		// next item.
		holder.menuLayout.setVisibility(View.GONE);
		final LinearLayout menuLayout = holder.menuLayout;
		holder.moreView.setOnClickListener(v -> menuLayout.setVisibility(
				menuLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
		final View row = convertView;
		// One listener serves all six children. Position and row are captured at each bind, so
		// after recycling the callback reports the item most recently bound to that row.
		View.OnClickListener childClick = v -> listener.onItemChildClick(position, v, row);
		holder.coverView.setOnClickListener(childClick);
		holder.pauseView.setOnClickListener(childClick);
		holder.praiseView.setOnClickListener(childClick);
		holder.commentView.setOnClickListener(childClick);
		holder.shareView.setOnClickListener(childClick);
		holder.copyView.setOnClickListener(childClick);
		return convertView;
	}

	/**
	 * A plain holder of the row's views; headView, nickView, timeView, titleView and viewNumView
	 * get no click handler here.
	 */
	private static class ViewHolder {
		ImageView headView, coverView, pauseView;
		TextView nickView, timeView, titleView, viewNumView, praiseView, commentView, moreView, shareView, copyView;
		LinearLayout menuLayout;
	}
}
