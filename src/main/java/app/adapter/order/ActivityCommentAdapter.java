/*
 * Binds ActivityCommentInfo items to comment rows, reusing recycled rows through a view holder
 * kept in each row's tag. For each row it fills the avatar, nickname, praise count and icon, text,
 * formatted time, a reply label with the child count, and a label that reads delete or report. A
 * row whose comment ID is "-1" keeps its place but collapses its content. Taps on the praise,
 * report and reply views go to the ItemClickListener given at construction, with the row position
 * and the tapped view, so the caller tells the action apart by the view.
 */
package app.adapter.order;

import android.content.Context;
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

public class ActivityCommentAdapter extends BaseListAdapter<ActivityCommentInfo> {
    /**
     * May be null; taps are then ignored in CommentClickListener.
     */
    private ItemClickListener listener;


    public ActivityCommentAdapter(Context context,
                                  List<ActivityCommentInfo> infos, ItemClickListener listener) {
        super(context, infos);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        CommentViewHolder viewHolder;
        // Only a new row is inflated and searched for its child views; a recycled row gets its
        // holder back from the tag set here.
        if (convertView == null) {
            viewHolder = new CommentViewHolder();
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
            viewHolder = (CommentViewHolder) view.getTag();
        }
        ActivityCommentInfo info = getItems().get(position);
        // A recycled row may have been collapsed by an earlier "-1" item, so visibility is set
        // back to VISIBLE on every normal bind.
        if (!"-1".equals(info.getActivityCommentID())){
            viewHolder.contentLayout.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadCircleImage(getContext(), R.drawable.default_head_circle, info.getHeadImg(), viewHolder.headImage);
        viewHolder.nameText.setText(info.getNickName());
        viewHolder.praiseText.setText(info.getPraiseNum());
        // isPraise "0" picks the unpraised icon; any other value, null included, shows the praised
        // one.
        if ("0".equals(info.getIsPraise())) {
            viewHolder.praiseText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.main_article_detail_no_prise, 0, 0, 0);
        } else {
            viewHolder.praiseText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.main_article_detail_prise, 0, 0, 0);
        }
        viewHolder.contentText.setText(info.getCommentContent());
        // addTime is parsed as a number and falls back to 0 when it cannot be read, then formatted
        // by DateUtils.
        viewHolder.dateText.setText(DateUtils.formatTime(NumberUtils.toLong(info.getAddTime(), 0L)));
        // With no child comments the label is the bare reply word on a transparent background;
        // otherwise the count is put in front, e.g. "3" plus the reply string, on a grey
        // background. Both branches set the background because the row may be recycled.
        if ("0".equals(info.getChildCommentNum())) {
            viewHolder.replyText.setText(getContext().getString(R.string.article_details_reply));
            viewHolder.replyText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        } else {
            viewHolder.replyText.setText(info.getChildCommentNum() + getContext().getString(R.string.article_details_reply));
            viewHolder.replyText.setBackgroundResource(R.drawable.shape_bg_grey_90);
        }
        // The comment's user token is compared with the signed-in user's token to decide whether
        // the same view reads delete or report; the listener receives that view in both cases.
        if (info.getUserToken().equals(UserSessionUtils.getUserToken(getContext()))) {
            viewHolder.reportText.setText(getContext().getString(R.string.user_activity_delete));
        } else {
            viewHolder.reportText.setText(getContext().getString(R.string.article_details_report));
        }
        // A new listener is made on each bind so it holds the current position, not the one from
        // the row's last use.
        CommentClickListener clickListener = new CommentClickListener(position);
        viewHolder.praiseText.setOnClickListener(clickListener);
        viewHolder.reportText.setOnClickListener(clickListener);
        viewHolder.replyText.setOnClickListener(clickListener);
        }else {
            viewHolder.contentLayout.setVisibility(View.GONE);
        }
        return view;
    }

    private static class CommentViewHolder {
        LinearLayout  contentLayout;
        //头像
        ImageView headImage;
        //昵称
        TextView nameText, praiseText, contentText, dateText, reportText, replyText;
    }

    private class CommentClickListener implements View.OnClickListener {
        private int position;

        public CommentClickListener(int position) {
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
