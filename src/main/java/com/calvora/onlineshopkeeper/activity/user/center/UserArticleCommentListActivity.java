/*
 * Shows one article comment with its replies as a paged list: the comment itself fills a list
 * header and a bottom bar, and each reply is a row. requestData fetches the comment together with
 * a page of replies, stores it in mainComment and rebinds the header before handing the replies to
 * the base list. Praise, reply, delete and report actions from the header, bottom bar and rows all
 * end in server calls. Praise updates counts in place, while a new reply or a deleted reply
 * reloads the list. createHeaderView and initBottomBar must run before the first response arrives,
 * because bindHeaderView writes into the views they create.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.ArticleCommentInfo;
import com.calvora.onlineshopkeeper.utils.ImageUtils;
import com.calvora.onlineshopkeeper.utils.ShareUtils;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;
import com.zenvirix.hhsoftsdkkit.third.HHSoftShareInfo;
import com.zenvirix.hhsoftsdkkit.utils.DateUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.hhsoftsdkkit.utils.dialog.HHSoftDialogActionEnum;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.imp.ItemClickListener;

import app.adapter.order.ArticleCommentAdapter;
import app.api.HomeContentApi;
import app.api.ShopApi;
import app.base.BaseListActivity;
import app.kit.utils.DialogUtils;
import app.kit.utils.NetErrorHandler;
import app.kit.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 文章评论回复列表界面
 */

public class UserArticleCommentListActivity extends BaseListActivity<ArticleCommentInfo> {

    /**
     * Created in createAdapter and kept so that togglePraise can redraw the rows after changing a
     * reply in place.
     */
    private ArticleCommentAdapter adapter;

    /**
     * Header views looked up in createHeaderView, then written by bindHeaderView and togglePraise.
     */
    private ImageView headImageView;
    private TextView nameView;
    private TextView praiseView;
    private TextView contentView;
    private TextView dateView;
    private TextView reportView;
    private TextView replyView;

    /**
     * allCommentView lives in the header; the three bottom views belong to the bar built in
     * initBottomBar.
     */
    private TextView allCommentView;
    private TextView bottomCommentView;
    private TextView bottomPraiseView;
    private TextView bottomShareView;

    /**
     * articleId and commentId come from the launching intent. mainComment is replaced by every
     * successful load and stays null until the first one returns, so the header and bottom-bar
     * listeners read it only at click time.
     */
    private String articleId;
    private String commentId;
    private ArticleCommentInfo mainComment;

    /**
     * Posts a reply either to the main comment (type "1") or to the reply at index in the list
     * (any other type). For the main comment, its comment ID is sent as both the post ID and the
     * comment ID. For a reply, its comment ID is sent as the post ID and its post ID as the
     * comment ID. The target's author token goes along as reportToken.
     */
    private void sendComment(int index, int offSet, String type, String content) {
        String postId;
        String commentId;
        String reportToken;
        if ("1".equals(type)) {
            postId = mainComment.getCommentID();
            commentId = mainComment.getCommentID();
            reportToken = mainComment.getpUserToken();
        } else {
            postId = getDataList().get(index).getCommentID();
            commentId = getDataList().get(index).getPostID();
            reportToken = getDataList().get(index).getpUserToken();
        }
        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
        Call call = ShopApi.addArticleComment(articleId, postId, commentId, reportToken, content, (call1, response) -> {
            ProgressManager.getInstance().dismissProgressDialog();
            ProgressManager.getInstance().showToast(getActivityContext(), response.msg);
            // On code 100 the list is reloaded, the total-replies label is rewritten from the
            // reply count that mainComment holds at this moment, and the comment dialog is closed.
            // Any other code only shows the server message and leaves the dialog open.
            if (response.code == 100) {
                reload();
                allCommentView.setText(String.format(getActivityContext().getString(R.string.article_details_all_comment), mainComment.getLsComment().size() + ""));
                DialogUtils.dismissCommentDialog();
            }
        }, (call12, error) -> NetErrorHandler.handleError(getActivityContext(), call12));
        addCall("addarticlecomment", call);
    }

    /**
     * Asks for confirmation, then deletes the comment with the given id. type "0" stands for the
     * main comment, and a successful delete closes the screen. Any other type stands for a reply,
     * and the list is reloaded so the removed row disappears.
     */
    private void confirmDeleteComment(String type, String id) {
        DialogUtils.showConfirmDialog(getActivityContext(), getActivityContext().getString(R.string.sure_delete_comment), (dialog, which) -> {
            dialog.dismiss();
            // Either button dismisses the dialog first; only the positive one sends the delete
            // request.
            if (HHSoftDialogActionEnum.POSITIVE == which) {
                ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
                Call call = ShopApi.deleteArticleComment(id, (call1, response) -> {
                    ProgressManager.getInstance().dismissProgressDialog();
                    ProgressManager.getInstance().showToast(getActivityContext(), response.msg);
                    if (response.code == 100) {
                        if ("0".equals(type)) {
                            finish();
                        } else {
                            reload();
                        }
                    }
                }, (call12, error) -> NetErrorHandler.handleError(getActivityContext(), call12));
                addCall("delarticlecomment", call);
            }

        });
    }


    /**
     * Inflates the bottom bar and appends it to the linear container below the list with bottom
     * gravity. Its comment button replies to the main comment through sendComment with type "1".
     * Its praise button flips the main comment's praise state through togglePraise with type "0".
     * Its share button builds share data from the main comment's share fields.
     */
    private void initBottomBar() {
        View bottomView = View.inflate(getActivityContext(), R.layout.include_comment_details_bottom, null);
        bottomCommentView = bottomView.findViewById(R.id.tv_bottom_comment);
        bottomPraiseView = bottomView.findViewById(R.id.tv_bottom_prise);
        bottomShareView = bottomView.findViewById(R.id.tv_bottom_share);
        bottomCommentView.setOnClickListener(v -> {
            DialogUtils.showCommentDialog(((FragmentActivity) getActivityContext()).getSupportFragmentManager(), mainComment.getNickName(), bundle -> sendComment(-1, -1, "1", bundle.getString("content")));
        });
        bottomPraiseView.setOnClickListener(v -> {
            // isPraise is the requested new state: a current "0" (not praised) asks for a praise
            // with "1", and any other value asks to withdraw with "0".
            String isPraise = mainComment.getIsPraise().equals("0") ? "1" : "0";
            togglePraise("0", -1, mainComment.getCommentID(), "2", isPraise);
        });
        bottomShareView.setOnClickListener(v -> {
            HHSoftShareInfo info = new HHSoftShareInfo();
            info.setActivity(this);
            info.setLocalImagePath(ImageUtils.createTempImagePath());
            info.setShareTitle(mainComment.getShareTitle());
            info.setShareDesc(mainComment.getShareContent());
            info.setLinkUrl(mainComment.getShareUrl());
            ShareUtils.showShareDialog(getActivityContext(), getLinearContainer(), info);
        });
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.gravity = Gravity.BOTTOM;
        getLinearContainer().addView(bottomView, linearParams);
    }

    /**
     * Inflates the list header and keeps its views in fields; nothing is bound here, because
     * mainComment only arrives with the first response.
     */
    private View createHeaderView() {
        View headerView = View.inflate(getActivityContext(), R.layout.activity_comment_list_top, null);
        headImageView = findViewCompat(headerView, R.id.iv_comment_head);
        nameView = findViewCompat(headerView, R.id.tv_comment_name);
        praiseView = findViewCompat(headerView, R.id.tv_comment_prise);
        contentView = findViewCompat(headerView, R.id.tv_comment_content);
        dateView = findViewCompat(headerView, R.id.rv_comment_date);
        reportView = findViewCompat(headerView, R.id.tv_comment_report);
        replyView = findViewCompat(headerView, R.id.tv_comment_reply);
        allCommentView = findViewCompat(headerView, R.id.tv_article_all_comment);
        return headerView;
    }

    /**
     * Fills the header from mainComment after every code-100 response, so the header follows the
     * latest server copy.
     */
    private void bindHeaderView() {
        ImageLoadUtils.loadImage(getActivityContext(), R.drawable.default_head_circle, mainComment.getHeadImg(), headImageView);
        nameView.setText(mainComment.getNickName());
        praiseView.setText(mainComment.getPraiseNum());
        if ("0".equals(mainComment.getIsPraise())) {
            praiseView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.main_article_detail_no_prise, 0, 0, 0);
        } else {
            praiseView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.main_article_detail_prise, 0, 0, 0);
        }
        contentView.setText(mainComment.getCommentContent());
        // The add time is parsed as a number, with 0L passed as the default, before it is
        // formatted as a time.
        dateView.setText(DateUtils.formatTime(NumberUtils.toLong(mainComment.getAddTime(), 0L)));
        // With no child replies the label is the plain reply text on a transparent background.
        // Otherwise the count comes first, so 3 gives "3" followed by the reply text, on a grey
        // rounded background.
        if ("0".equals(mainComment.getChildCommentNum())) {
            replyView.setText(getActivityContext().getString(R.string.article_details_reply));
            replyView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getActivityContext(), R.color.transparent));
        } else {
            replyView.setText(mainComment.getChildCommentNum() + getActivityContext().getString(R.string.article_details_reply));
            replyView.setBackgroundResource(R.drawable.shape_bg_grey_90);
        }
        // The comment's author token is compared with the signed-in user's token. The author gets
        // a delete action (type "0", which closes the screen on success). Everyone else gets the
        // report screen, keyed by the comment ID with markType "1".
        if (mainComment.getUserToken().equals(UserSessionUtils.getUserToken(getActivityContext()))) {
            reportView.setText(getActivityContext().getString(R.string.user_activity_delete));
            reportView.setOnClickListener(v -> {
                confirmDeleteComment("0", mainComment.getCommentID());
            });
        } else {
            reportView.setText(getActivityContext().getString(R.string.article_details_report));
            reportView.setOnClickListener(v -> {
                startActivity(new Intent(getActivityContext(), UserReportActivity.class).putExtra("markType", "1").putExtra("keyId", mainComment.getCommentID()));
            });
        }
        // This count is the size of the reply list in the current response, not the child-comment
        // number used for the reply label.
        allCommentView.setText(String.format(getActivityContext().getString(R.string.article_details_all_comment), mainComment.getLsComment().size() + ""));
        // These lines replace the praise text and icon set earlier with the shortened count and
        // the bottom-bar icon pair. They also copy both onto the bottom bar, where the icon sits
        // above the text instead of at its start.
        praiseView.setText(formatCount(mainComment.getPraiseNum()));
        bottomPraiseView.setText(formatCount(mainComment.getPraiseNum()));
        if ("0".equals(mainComment.getIsPraise())) {
            praiseView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.main_article_bottom_no_prise, 0, 0, 0);
            bottomPraiseView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.main_article_bottom_no_prise, 0, 0);
        } else {
            praiseView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.main_article_bottom_prise, 0, 0, 0);
            bottomPraiseView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.main_article_bottom_prise, 0, 0);
        }
        praiseView.setOnClickListener(v -> {
            String isPraise = mainComment.getIsPraise().equals("0") ? "1" : "0";
            togglePraise("0", -1, mainComment.getCommentID(), "2", isPraise);
        });
    }

    /**
     * Shortens a praise count for display. Values under 1000 come back unchanged, including text
     * that toInt reads with its 0 default. From 1000 up the count is divided by 1000 and gets a
     * "k" suffix; from 10000 up it is divided by 10000 and gets a "w" suffix. Integer division
     * drops the remainder: "1000" gives "1k", "2500" gives "2k", "10000" gives "1w" and "25000"
     * gives "2w".
     */
    private static String formatCount(String countStr) {
        int count = NumberUtils.toInt(countStr, 0);
        if (count < 1000) {
            return countStr;
        }
        if (NumberUtils.toInt(countStr, 0) == 1000) {
            return NumberUtils.toInt((Integer.parseInt(countStr) / 1000) + "", 0) + "k";
        }
        if (NumberUtils.toInt(countStr, 0) > 1000 && NumberUtils.toInt(countStr, 0) < 10000) {
            return NumberUtils.toInt((Integer.parseInt(countStr) / 1000) + "", 1) + "k";
        }
        if (NumberUtils.toInt(countStr, 0) == 10000) {
            return NumberUtils.toInt((Integer.parseInt(countStr) / 10000) + "", 0) + "w";
        }
        return NumberUtils.toInt((Integer.parseInt(countStr) / 10000) + "", 1) + "w";
    }

    /**
     * Sends a praise (isPraise "1") or a withdrawal (isPraise "0") for the comment with the given
     * id; praiseType is passed to the server unchanged. On success the local copy is updated
     * without a reload. Type "0" changes mainComment and both the header and bottom-bar views.
     * Type "1" changes the reply at index and redraws the adapter.
     */
    private void togglePraise(String type, int index, String id, String praiseType, String isPraise) {
        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
        Call call = HomeContentApi.addOrDelPraise(id, praiseType, isPraise, (call2, response) -> {
            ProgressManager.getInstance().dismissProgressDialog();
            ProgressManager.getInstance().showToast(getActivityContext(), response.msg);
            if (100 == response.code) {
                if ("0".equals(type)) {
                    //点赞
                    if ("1".equals(isPraise)) {
                        mainComment.setIsPraise("1");
                        // For example, a count of 999 becomes 1000, which formatCount then shows
                        // as "1k".
                        mainComment.setPraiseNum((NumberUtils.toInt(mainComment.getPraiseNum(), 0) + 1) + "");
                        praiseView.setText(formatCount(mainComment.getPraiseNum()));
                        bottomPraiseView.setText(formatCount(mainComment.getPraiseNum()));
                        praiseView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.main_article_bottom_prise, 0, 0, 0);
                        bottomPraiseView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.main_article_bottom_prise, 0, 0);
                    } else {
                        mainComment.setIsPraise("0");
                        // Withdrawing never takes the count below zero: a count that reads as 0
                        // stays "0", while 5 becomes 4.
                        if (1 > NumberUtils.toInt(mainComment.getPraiseNum(), 0)) {
                            mainComment.setPraiseNum("0");
                        } else {
                            mainComment.setPraiseNum((NumberUtils.toInt(mainComment.getPraiseNum(), 0) - 1) + "");
                        }
                        praiseView.setText(formatCount(mainComment.getPraiseNum()));
                        bottomPraiseView.setText(formatCount(mainComment.getPraiseNum()));
                        praiseView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.main_article_bottom_no_prise, 0, 0, 0);
                        bottomPraiseView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.main_article_bottom_no_prise, 0, 0);
                    }
                } else if ("1".equals(type)) {
                    //回复点赞
                    if ("1".equals(isPraise)) {
                        getDataList().get(index).setIsPraise("1");
                        getDataList().get(index).setPraiseNum((NumberUtils.toInt(getDataList().get(index).getPraiseNum(), 0) + 1) + "");
                    } else {
                        getDataList().get(index).setIsPraise("0");
                        // Same zero floor as for the main comment, applied to the reply at index.
                        if (1 > NumberUtils.toInt(getDataList().get(index).getPraiseNum(), 0)) {
                            getDataList().get(index).setPraiseNum("0");
                        } else {
                            getDataList().get(index).setPraiseNum((NumberUtils.toInt(getDataList().get(index).getPraiseNum(), 0) - 1) + "");
                        }
                    }
                    // Redraws the rows so the edited reply shows its new count and state.
                    adapter.notifyDataSetChanged();
                }
            }
        }, (call1, error) -> NetErrorHandler.handleError(getActivityContext(), call1));
        addCall("addOrdelPraiseRecord", call);
    }


    /**
     * Loads one page of replies for commentId, sending the current page number and getTotalCount
     * as the page size. Code 100 passes the reply list on, 101 passes null, and any other code or
     * a network failure passes an empty list, so the callback is called on every path.
     */
    @Override
    protected void requestData(LoadCallback callback) {
        Call call = HomeContentApi.getArticleCommentModel(commentId, getPage() + "", getTotalCount() + "", (call1, response) -> {
            switch (response.code) {
                case 100:
                    // Each successful page replaces mainComment and rebinds the header, so the
                    // header counts follow the most recently loaded page.
                    mainComment = (ArticleCommentInfo) response.object;
                    bindHeaderView();
                    // When there are no replies, one placeholder item with comment ID "-1" is
                    // passed on for the first page, so the callback never gets an empty list for
                    // a comment that loaded; an empty later page ends the paging.
                    if (getPage() == 1 && mainComment.getLsComment().size() == 0) {
                        ArticleCommentInfo temp = new ArticleCommentInfo();
                        temp.setCommentID("-1");
                        mainComment.getLsComment().add(temp);
                    }
                    callback.onLoaded(mainComment.getLsComment());
                    break;
                case 101:
                    callback.onLoaded(null);
                    break;
                default:
                    callback.onLoaded(new ArrayList<>());
                    break;
            }
        }, (call12, error) -> callback.onLoaded(new ArrayList<>()));
        addCall("articlecommentmodel", call);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before anything loads, because requestData needs commentId and
        // sendComment needs articleId.
        articleId = getIntent().getStringExtra("articleID");
        commentId = getIntent().getStringExtra("commentId");
        getIntent().getStringExtra("commentNum");
        //设置标题
        getTitleBarManager().getTitleTextView().setText(getActivityContext().getString(R.string.comment_reply));
        // The header is added first and the bottom bar is built next; both must exist before the
        // first response reaches bindHeaderView.
        getListView().addHeaderView(createHeaderView());
        initBottomBar();
        getListView().setBackgroundColor(getResources().getColor(R.color.white));
        // Tapping the no-data view returns to the LOADING state, the same state the screen is put
        // in when it opens.
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, view -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }

    /**
     * Builds the reply adapter and routes clicks on a row's child views by view ID. The praise
     * view toggles that reply through togglePraise with type "1". The reply view opens the comment
     * dialog and posts through sendComment with type "2". The report view deletes the reply if the
     * signed-in user wrote it, and opens the report screen otherwise.
     */
    @Override
    protected BaseAdapter createAdapter(List<ArticleCommentInfo> list) {
        adapter = new ArticleCommentAdapter(getActivityContext(), list, new ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                switch (v.getId()) {
                    case R.id.tv_comment_prise:
                        // Same rule as for the main comment: a current "0" requests "1", and any
                        // other value requests "0".
                        String isPraise = getDataList().get(position).getIsPraise().equals("0") ? "1" : "0";
                        togglePraise("1", position, getDataList().get(position).getCommentID(), "2", isPraise);
                        break;
                    case R.id.tv_comment_reply:
                        DialogUtils.showCommentDialog(((FragmentActivity) getActivityContext()).getSupportFragmentManager(), getDataList().get(position).getNickName(), bundle -> sendComment(position, -1, "2", bundle.getString("content")));
                        break;
                    case R.id.tv_comment_report:
                        // The same author-token check as in the header, but a deletion here uses
                        // type "1", so the list reloads instead of the screen closing.
                        if (getDataList().get(position).getUserToken().equals(UserSessionUtils.getUserToken(getActivityContext()))) {
                            confirmDeleteComment("1", getDataList().get(position).getCommentID());
                        } else {
                            startActivity(new Intent(getActivityContext(), UserReportActivity.class).putExtra("markType", "1").putExtra("keyId", getDataList().get(position).getCommentID()));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return adapter;
    }

    /**
     * Sent as the page size in requestData, so each request asks for 15 replies.
     */
    @Override
    protected int getTotalCount() {
        return 15;
    }

    /**
     * Taps on a whole row do nothing; every row action comes through the child-view clicks handled
     * in createAdapter.
     */
    @Override
    protected void onItemClicked(int position) {

    }
}
