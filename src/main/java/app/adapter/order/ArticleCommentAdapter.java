/*
 * Binds ArticleCommentInfo items to comment rows that show avatar, name, praise count and icon,
 * text, date and reply and report actions. A comment that quotes a parent is drawn as one styled
 * string: the comment, "//", "@", the parent's nickname, then the parent's text. Praise, report
 * and reply taps share one listener per row, which passes the position and the tapped view to the
 * ItemClickListener, so the receiver tells the action apart by the view. The report action reads
 * as delete when the comment's user token equals the session token.
 */
package app.adapter.order;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.ArticleCommentInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.utils.DateUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.imp.ItemClickListener;

import app.ui.adapter.BaseListAdapter;

import app.kit.utils.NumberUtils;

import java.util.List;

/**
 * 文章评论列表
 *
 */
public class ArticleCommentAdapter extends BaseListAdapter<ArticleCommentInfo> {

	private ItemClickListener listener;

	public ArticleCommentAdapter(Context context, List<ArticleCommentInfo> list, ItemClickListener listener) {
		super(context, list);
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_article_details_comment_list, null);
			holder.commentLayout = findView(convertView, R.id.ll_comment);
			holder.avatarView = findView(convertView, R.id.iv_comment_head);
			holder.nameView = findView(convertView, R.id.tv_comment_name);
			holder.praiseView = findView(convertView, R.id.tv_comment_prise);
			holder.contentView = findView(convertView, R.id.tv_comment_content);
			holder.dateView = findView(convertView, R.id.rv_comment_date);
			holder.reportView = findView(convertView, R.id.tv_comment_report);
			holder.replyView = findView(convertView, R.id.tv_comment_reply);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ArticleCommentInfo info = getItems().get(position);
		// An item whose comment ID is "-1" stays in the list, but its whole comment layout is
		// hidden and it gets no listeners.
		if (!"-1".equals(info.getCommentID())) {
			holder.commentLayout.setVisibility(View.VISIBLE);
			ImageLoadUtils.loadCircleImage(getContext(), R.drawable.default_head_circle, info.getHeadImg(), holder.avatarView);
			holder.nameView.setText(info.getNickName());
			holder.praiseView.setText(info.getPraiseNum());
			// An isPraise of "0" shows the not-praised icon at the start side; any other value
			// shows the praised icon.
			if ("0".equals(info.getIsPraise())) {
				holder.praiseView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.main_article_detail_no_prise, 0, 0, 0);
			} else {
				holder.praiseView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.main_article_detail_prise, 0, 0, 0);
			}
			// With no parent content only the comment text is shown; otherwise the quoted form is
			// built.
			if (TextUtils.isEmpty(info.getpCommenContent())) {
				holder.contentView.setText(info.getCommentContent());
			} else {
				String content1 = info.getCommentContent() + "//";
				String content2 = info.getPnickName();
				String content3 = info.getpCommenContent();
				// Each span is set by index right after its text is appended. For comment "Hi" and
				// nickname "Bo", content1 "Hi//" covers 0 to 4, "@" covers 4 to 5, the nickname 5
				// to 7, and the parent text 7 to the end. The first and last parts share one
				// color, and "@" and the nickname share another.
				SpannableStringBuilder builder = new SpannableStringBuilder(content1);
				ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#323232"));
				// SPAN_EXCLUSIVE_INCLUSIVE lets a span's end grow over text appended right after
				// it, so earlier spans also stretch across later parts, which the later spans then
				// cover with their own ranges.
				builder.setSpan(span, 0, content1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				builder.append("@");
				ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#8A0000"));
				builder.setSpan(span2, content1.length(), content1.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				builder.append(content2);
				ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#8A0000"));
				// The range ends at content1's length, plus 1 for "@", plus the nickname's length.
				builder.setSpan(span3, content1.length() + 1, content1.length() + 1 + info.getPnickName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				builder.append(content3);
				ForegroundColorSpan span4 = new ForegroundColorSpan(Color.parseColor("#323232"));
				builder.setSpan(span4, content1.length() + 1 + info.getPnickName().length(), builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				holder.contentView.setText(builder);

			}
			holder.dateView.setText(DateUtils.formatTime(NumberUtils.toLong(info.getAddTime(), 0L)));
			holder.replyView.setText(getContext().getString(R.string.article_details_reply));
			// Reply text and a transparent background are set on every bind, so a recycled row
			// does not keep what it showed before.
			holder.replyView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
			//判断是不是自己的评论
			if (info.getUserToken().equals(UserSessionUtils.getUserToken(getContext()))) {
				// For the user's own comment, found by equal user tokens, the report view reads as
				// delete; the same view and listener are used either way.
				holder.reportView.setText(getContext().getString(R.string.user_activity_delete));
			} else {
				holder.reportView.setText(getContext().getString(R.string.article_details_report));
			}
			// One listener per bind holds this row's position for the praise, report and reply
			// views.
			CommentClickListener commentListener = new CommentClickListener(position);
			holder.praiseView.setOnClickListener(commentListener);
			holder.reportView.setOnClickListener(commentListener);
			holder.replyView.setOnClickListener(commentListener);
		} else {
			// The hidden layout is why no texts or listeners are set for this item.
			holder.commentLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	private static class ViewHolder {
		LinearLayout commentLayout;
		ImageView avatarView;
		TextView nameView, praiseView, contentView, dateView, reportView, replyView;
	}

	private class CommentClickListener implements View.OnClickListener {

		private int position;

		public CommentClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (null != listener) {
				listener.onItemClick(position, v);
			}
		}
	}
}
