/*
 * Binds article comments into list rows and routes taps on the praise, report and reply controls
 * to one ItemClickListener along with the row position. Each row's views are cached in a holder
 * set as the tag. An item whose comment ID is "-1" still takes a row, but its comment block is
 * hidden. For other items, the report control's wording depends on the session user's token, and
 * the reply label depends on the child comment count.
 */
package app.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.ArticleInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.utils.DateUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.imp.ItemClickListener;

import app.ui.adapter.BaseListAdapter;
import app.kit.utils.NumberUtils;

import java.util.List;

public class CommentAdapter extends BaseListAdapter<ArticleInfo> {
	private ItemClickListener clickListener;

	public CommentAdapter(Context context, List<ArticleInfo> list, ItemClickListener clickListener) {
		super(context, list);
		this.clickListener = clickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new CommentViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_article_details_comment_list, null);
			viewHolder.commentLayout = (LinearLayout) findView(convertView, R.id.ll_comment);
			viewHolder.headImage = (ImageView) findView(convertView, R.id.iv_comment_head);
			viewHolder.nameText = (TextView) findView(convertView, R.id.tv_comment_name);
			viewHolder.praiseText = (TextView) findView(convertView, R.id.tv_comment_prise);
			viewHolder.contentText = (TextView) findView(convertView, R.id.tv_comment_content);
			viewHolder.dateText = (TextView) findView(convertView, R.id.rv_comment_date);
			viewHolder.reportText = (TextView) findView(convertView, R.id.tv_comment_report);
			viewHolder.replyText = (TextView) findView(convertView, R.id.tv_comment_reply);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommentViewHolder) convertView.getTag();
		}
		ArticleInfo item = getItems().get(position);
		// For "-1" only the comment layout is hidden; none of the inner views are rebound or given
		// new listeners, so they keep whatever the recycled row held.
		if (!"-1".equals(item.getCommentID())) {
			viewHolder.commentLayout.setVisibility(View.VISIBLE);
			ImageLoadUtils.loadCircleImage(getContext(), R.drawable.default_head_circle, item.getHeadImg(),
					viewHolder.headImage);
			viewHolder.nameText.setText(item.getNickName());
			viewHolder.praiseText.setText(item.getPraiseNum());
			// Any isPraise value other than "0", including null, shows the praised icon.
			if ("0".equals(item.getIsPraise())) {
				viewHolder.praiseText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.main_article_detail_no_prise, 0, 0, 0);
			} else {
				viewHolder.praiseText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.main_article_detail_prise, 0, 0, 0);
			}
			viewHolder.contentText.setText(item.getCommentContent());
			viewHolder.dateText.setText(DateUtils.formatRelativeTime(
					NumberUtils.toLong(item.getAddTime(), 0L)));
			// With a count of "0", the control shows just the reply label on a transparent
			// background. Otherwise the count is prefixed to the label, so "3" gives "3" followed
			// by the label, on the shape_bg_grey_90 drawable.
			if ("0".equals(item.getChildCommentNum())) {
				viewHolder.replyText.setText(getContext().getString(R.string.article_details_reply));
				viewHolder.replyText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
			} else {
				String replyNum = item.getChildCommentNum()
						+ getContext().getString(R.string.article_details_reply);
				viewHolder.replyText.setText(replyNum);
				viewHolder.replyText.setBackgroundResource(R.drawable.shape_bg_grey_90);
			}
			// Matching the item's token against the session token labels the control as delete for
			// the user's own comments and as report for everyone else's. getUserToken() is
			// dereferenced directly, so a null item token throws NullPointerException.
			if (item.getUserToken().equals(UserSessionUtils.getUserToken(getContext()))) {
				viewHolder.reportText.setText(getContext().getString(R.string.user_activity_delete));
			} else {
				viewHolder.reportText.setText(getContext().getString(R.string.article_details_report));
			}
			// One listener per bind is shared by the three controls. It passes the tapped View
			// along, so the receiver can tell the controls apart.
			CommentClickListener itemClickListener = new CommentClickListener(position);
			viewHolder.praiseText.setOnClickListener(itemClickListener);
			viewHolder.reportText.setOnClickListener(itemClickListener);
			viewHolder.replyText.setOnClickListener(itemClickListener);
		} else {
			viewHolder.commentLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * The holder is static, so it keeps no reference to the adapter instance.
	 */
	private static class CommentViewHolder {
		LinearLayout commentLayout;
		ImageView headImage;
		TextView nameText;
		TextView praiseText;
		TextView contentText;
		TextView dateText;
		TextView reportText;
		TextView replyText;
	}

	/**
	 * Checks clickListener when a click happens, so a null listener from the constructor turns
	 * taps into no-ops.
	 */
	private class CommentClickListener implements View.OnClickListener {
		private int position;

		public CommentClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (clickListener != null) {
				clickListener.onItemClick(position, v);
			}
		}

	}
}
