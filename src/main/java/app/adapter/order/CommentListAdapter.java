/*
 * Binds reply comments to the same row layout as article comments, with parentCommentId fixed at
 * construction. A reply whose parent comment ID equals it shows only its own text; any other reply
 * shows its text followed by "//@", the parent's nickname and the parent's text, each part colored
 * by a span. A row whose comment ID is "-1" collapses its content. Taps on praise, report and
 * reply reach the ItemClickListener with the row position and the tapped view.
 */
package app.adapter.order;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.ActivityCommentInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.DateUtils;
import com.zenvirix.imp.ItemClickListener;

import app.ui.adapter.BaseListAdapter;
import app.kit.utils.NumberUtils;

import java.util.List;

/**
 * 评论
 */
public class CommentListAdapter extends BaseListAdapter<ActivityCommentInfo> {
    private ItemClickListener listener;
    /**
     * Compared against each item's parent comment ID in getView; equals is called on it, so it has
     * to be non-null.
     */
    private String parentCommentId;


    public CommentListAdapter(Context context,
                              List<ActivityCommentInfo> infos, String parentCommentId,ItemClickListener listener) {
        super(context, infos);
        this.listener = listener;
        this.parentCommentId = parentCommentId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ReplyCommentViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ReplyCommentViewHolder();
            view = View.inflate(getContext(), R.layout.item_article_details_comment_list, null);
            viewHolder.contentLayout = (LinearLayout) findView(view, R.id.ll_comment);
            viewHolder.headImage = (ImageView) findView(view, R.id.iv_comment_head);
            viewHolder.nameText = (TextView) findView(view, R.id.tv_comment_name);
            viewHolder.praiseText = (TextView) findView(view, R.id.tv_comment_prise);
            viewHolder.contentText = (TextView) findView(view, R.id.tv_comment_content);
            viewHolder.dateText = (TextView) findView(view, R.id.rv_comment_date);
            viewHolder.reportText = (TextView) findView(view, R.id.tv_comment_report);
            viewHolder.replyText = (TextView) findView(view, R.id.tv_comment_reply);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ReplyCommentViewHolder) view.getTag();
        }
        ActivityCommentInfo info = getItems().get(position);
        // A recycled row may have been collapsed before, so it is made visible again on each
        // normal bind.
        if (!"-1".equals(info.getActivityCommentID())) {
            viewHolder.contentLayout.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadCircleImage(getContext(), R.drawable.default_head_circle, info.getHeadImg(), viewHolder.headImage);
            viewHolder.nameText.setText(info.getNickName());
            viewHolder.praiseText.setText(info.getPraiseNum());
            if ("0".equals(info.getIsPraise())) {
                viewHolder.praiseText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.main_article_detail_no_prise, 0, 0, 0);
            } else {
                viewHolder.praiseText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.main_article_detail_prise, 0, 0, 0);
            }

            // A reply to the comment this adapter was built for needs no quote of its parent.
            if (parentCommentId.equals(info.getPcommentID())) {
                viewHolder.contentText.setText(info.getCommentContent());
            } else {
                // The span offsets below are computed from this string's length and the nickname's
                // length, so the appends must stay in this order. Example: text "Nice" gives
                // "Nice//" of length 6; the first span covers 0 to 6, "@" covers 6 to 7, nickname
                // "Amy" covers 7 to 10, and the parent text runs from 10 to the end.
                String content = info.getCommentContent() + "//";
                String pnickName = info.getPnickName();
                String pCommentContent = info.getpCommentContent();

                SpannableStringBuilder contentBuilder =
                        new SpannableStringBuilder(content);
                contentBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#323232")),
                        0, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                contentBuilder.append("@");
                contentBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#8A0000")),
                        content.length(), content.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                contentBuilder.append(pnickName);
                contentBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#8A0000")),
                        content.length() + 1, content.length() + 1 + info.getPnickName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                contentBuilder.append(pCommentContent);
                contentBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#323232")),
                        content.length() + 1 + info.getPnickName().length(), contentBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                viewHolder.contentText.setText(contentBuilder);
            }
            // addTime is parsed as a number, with 0 when it cannot be read.
            viewHolder.dateText.setText(DateUtils.formatTime(NumberUtils.toLong(info.getAddTime(), 0L)));
            // In this adapter the reply label never shows a child count; the background is still
            // reset because the row may be recycled.
            viewHolder.replyText.setText(getContext().getString(R.string.article_details_reply));
            viewHolder.replyText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            // The same view reads delete for the signed-in user's own reply and report for anyone
            // else's.
            if (info.getUserToken().equals(UserSessionUtils.getUserToken(getContext()))) {
                viewHolder.reportText.setText(getContext().getString(R.string.user_activity_delete));
            } else {
                viewHolder.reportText.setText(getContext().getString(R.string.article_details_report));
            }
            // A new listener per bind holds the current position.
            ReplyClickListener clickListener = new ReplyClickListener(position);
            viewHolder.praiseText.setOnClickListener(clickListener);
            viewHolder.reportText.setOnClickListener(clickListener);
            viewHolder.replyText.setOnClickListener(clickListener);
        }else {
            viewHolder.contentLayout.setVisibility(View.GONE);
        }
        return view;
    }

    private static class ReplyCommentViewHolder {
        LinearLayout contentLayout;
        //头像
        ImageView headImage;
        //昵称
        TextView nameText, praiseText, contentText, dateText, reportText, replyText;
    }

    private class ReplyClickListener implements View.OnClickListener {
        private int position;

        public ReplyClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(position, view);
            }
        }
    }

}
