/*
 * Shows one activity comment as a header with its replies in a paged list below it, plus a bottom
 * bar for replying to, praising and sharing that comment. The comment, its activity ID and the
 * activity's share details come from the starting intent in onCreate. requestData then loads pages
 * of replies under the comment's ID, and every coded response rebinds the header through
 * bindHeader. Praise, reply and delete actions send a request and, on code 100, do one of four
 * things: patch commentInfo, patch one reply in the data list, reload the list, or close the
 * screen when the header comment itself was deleted. Each action method takes a type string that
 * picks whether it works on the header comment or on a reply row, and the codes differ from method
 * to method.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.ActivityCommentInfo;
import com.calvora.onlineshopkeeper.model.ActivityDetailInfo;
import com.calvora.onlineshopkeeper.utils.ImageUtils;
import com.calvora.onlineshopkeeper.utils.ShareUtils;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;
import com.zenvirix.hhsoftsdkkit.third.HHSoftShareInfo;
import com.zenvirix.hhsoftsdkkit.utils.DateUtils;
import com.zenvirix.hhsoftsdkkit.utils.dialog.HHSoftDialogActionEnum;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.imp.ItemClickListener;

import app.adapter.order.CommentListAdapter;
import app.api.HomeContentApi;
import app.api.ShopApi;
import app.base.BaseListActivity;
import app.kit.utils.DialogUtils;
import app.kit.utils.NetErrorHandler;
import app.kit.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class UserActivityCommentListActivity extends BaseListActivity<ActivityCommentInfo> {
    /**
     * Bottom bar views, created in initBottomBar; bindHeader and togglePraise keep
     * bottomPraiseText's count and icon in step with the header's praise view.
     */
    private TextView bottomPraiseText, bottomCommentText, bottomShareText;
    /**
     * Last page of replies from requestData, the same list object handed to the load callback.
     */
    private List<ActivityCommentInfo> comments;

    private ImageView headImage;
    private TextView nameText, praiseText, contentText, dateText, reportText, replyText, allCommentText;
    /**
     * The comment shown in the header, from the "ActivityCommentInfo" intent extra; praise toggles
     * change its praise fields in place, and most methods dereference it, so the extra must be
     * present.
     */
    private ActivityCommentInfo commentInfo;
    /**
     * Share title, description and link for the bottom share button, read from the
     * "ActivityDetailInfo" intent extra.
     */
    private ActivityDetailInfo detailInfo;
    /**
     * Held so togglePraise can redraw the rows after changing a reply's praise state.
     */
    private CommentListAdapter adapter3;
    /**
     * Activity ID from the "activityID" extra, sent with new comments and with each page request.
     */
    private String activityId;

    /**
     * Posts a reply. With type "1" the reply targets the header comment, so both comment IDs are
     * the header's ID and the reply goes to its author. Otherwise position indexes the loaded
     * list, and that row supplies the comment ID, the post ID and the author. On code 100 the list
     * reloads and the comment dialog closes; on any other code only the server message is shown
     * and the dialog stays open.
     */
    private void sendComment(int position, int deep, String type, String content) {
        String activityCommentId = "", commentId = "", replyUserId = "";
        if ("1".equals(type)) {
            activityCommentId = commentInfo.getActivityCommentID();
            commentId = commentInfo.getActivityCommentID();
            replyUserId = commentInfo.getUserID();
        } else {
            activityCommentId = getDataList().get(position).getActivityCommentID();
            commentId = getDataList().get(position).getPostID();
            replyUserId = getDataList().get(position).getUserID();
        }
        // The progress dialog cannot be cancelled; the success callback dismisses it before
        // anything else.
        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
        // The header count uses the loaded list from before reload() finishes, so it can show
        // the old size until bindHeader runs again after the load.
        addCall("addactivitycomment", ShopApi.addActivityComment(this.activityId,activityCommentId, commentId, replyUserId, content, (call, response) -> {
            ProgressManager.getInstance().dismissProgressDialog();
            ProgressManager.getInstance().showToast(getActivityContext(), response.msg);
            if (100 == response.code) {
                reload();
                allCommentText.setText(String.format(getActivityContext().getString(R.string.article_details_all_comment),
                        countReplies() + ""));
                DialogUtils.dismissCommentDialog();
            }
        }, (call, error) -> NetErrorHandler.handleError(getActivityContext(), call)));
    }

    /**
     * Asks for confirmation, then deletes the comment with the given ID. Type "0" marks the header
     * comment: once it is gone the screen has nothing left to show, so the activity finishes. Any
     * other type marks a reply, and the list reloads instead. Choosing anything but the positive
     * action only closes the dialog.
     */
    private void deleteComment(String type, String activityCommentID) {
        DialogUtils.showConfirmDialog(getActivityContext(), getActivityContext().getString(R.string.sure_delete_comment), (dialog1, which) -> {
            dialog1.dismiss();
            if (HHSoftDialogActionEnum.POSITIVE == which) {
                ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
                addCall("delactivitycomment", ShopApi.deleteActivityComment(activityCommentID, (call, response) -> {
                    ProgressManager.getInstance().dismissProgressDialog();
                    ProgressManager.getInstance().showToast(getActivityContext(), response.msg);
                    if (100 == response.code) {
                        if ("0".equals(type)) {
                            finish();
                        } else {
                            reload();
                        }
                    }
                }, (call, error) -> NetErrorHandler.handleError(getActivityContext(), call)));
            }
        });
    }

    @Override
    protected BaseAdapter createAdapter(List<ActivityCommentInfo> dataList) {
        // The adapter gets the header comment's ID along with the rows. Each row click arrives
        // here with key as the row's index in getDataList, and the clicked view's ID picks the
        // action.
        this.adapter3 = new CommentListAdapter(getActivityContext(), dataList, commentInfo.getActivityCommentID(), new ItemClickListener() {
            @Override
            public void onItemClick(int key, View v) {
                switch (v.getId()) {
                    case R.id.tv_comment_prise:
                        // Flips the row's praise flag: "0" becomes "1" (add), and any other value
                        // becomes "0" (remove).
                        String praise = getDataList().get(key).getIsPraise().equals("0") ? "1" : "0";
                        togglePraise("1", key, getDataList().get(key).getActivityCommentID(), "4", praise);
                        break;
                    case R.id.tv_comment_report:
                        // A user may delete their own reply, matched by comparing the row's token
                        // with the session token; for anyone else the button opens the report
                        // screen with markType "2" and the reply's ID.
                        if (getDataList().get(key).getUserToken().equals(UserSessionUtils.getUserToken(getActivityContext()))) {
                            deleteComment("1", getDataList().get(key).getActivityCommentID());
                        } else {
                            startActivity(new Intent(getActivityContext(), UserReportActivity.class)
                                    .putExtra("markType", "2")
                                    .putExtra("keyId", getDataList().get(key).getActivityCommentID()));
                        }
                        break;
                    case R.id.tv_comment_reply:
                        // The dialog shows the row author's name; the entered text goes to
                        // sendComment as type "2", so the reply targets that row.
                        DialogUtils.showCommentDialog(((FragmentActivity) getActivityContext()).getSupportFragmentManager(),
                                getDataList().get(key).getNickName(),
                                bundle -> sendComment(key, -1, "2", bundle.getString("content")));
                        break;
                }
            }
        });
        return this.adapter3;
    }

    /**
     * Builds the fixed bar under the list. Its comment button replies to the header comment, and
     * its praise button toggles the header's praise the same way the header's own praise view
     * does. Its share button builds the share data from detailInfo.
     */
    private void initBottomBar() {
        View bottomView = View.inflate(getActivityContext(), R.layout.include_comment_details_bottom, null);
        bottomCommentText = (TextView) bottomView.findViewById(R.id.tv_bottom_comment);
        bottomPraiseText = (TextView) bottomView.findViewById(R.id.tv_bottom_prise);
        bottomShareText = (TextView) bottomView.findViewById(R.id.tv_bottom_share);

        bottomCommentText.setOnClickListener(v -> DialogUtils.showCommentDialog(
                ((FragmentActivity) getActivityContext()).getSupportFragmentManager(), commentInfo.getNickName(),
                bundle -> sendComment(-1, -1, "1", bundle.getString("content"))));
        bottomPraiseText.setOnClickListener(v -> {
            String praise = commentInfo.getIsPraise().equals("0") ? "1" : "0";
            togglePraise("0", -1, commentInfo.getActivityCommentID(), "4", praise);
        });

        bottomShareText.setOnClickListener(v -> {
            HHSoftShareInfo shareInfo = new HHSoftShareInfo();
            shareInfo.setActivity(UserActivityCommentListActivity.this);
            // A new temporary image path is generated on each tap.
            shareInfo.setLocalImagePath(ImageUtils.createTempImagePath());
            shareInfo.setShareTitle(detailInfo.getShareTitle());
            shareInfo.setShareDesc(detailInfo.getShareContent());
            shareInfo.setLinkUrl(detailInfo.getShareUrl());
            ShareUtils.showShareDialog(getActivityContext(), getLinearContainer(), shareInfo);
        });
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the bar takes the full width and its own
        // height, and sits at the bottom of the linear container below the list.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.gravity = Gravity.BOTTOM;
        getLinearContainer().addView(bottomView, layoutParams);
    }

    /**
     * Inflates the header once in onCreate and keeps its views in fields; they stay empty until
     * bindHeader runs after the first load.
     */
    private View createHeaderView() {
        View view = View.inflate(getActivityContext(), R.layout.activity_comment_list_top, null);
        headImage = (ImageView) findViewCompat(view, R.id.iv_comment_head);
        nameText = (TextView) findViewCompat(view, R.id.tv_comment_name);
        praiseText = (TextView) findViewCompat(view, R.id.tv_comment_prise);
        contentText = (TextView) findViewCompat(view, R.id.tv_comment_content);
        dateText = (TextView) findViewCompat(view, R.id.rv_comment_date);
        reportText = (TextView) findViewCompat(view, R.id.tv_comment_report);
        replyText = (TextView) findViewCompat(view, R.id.tv_comment_reply);
        allCommentText = (TextView) findViewCompat(view, R.id.tv_article_all_comment);
        return view;
    }

    /**
     * Fills the header from commentInfo. It runs after every coded page response, so the texts and
     * click listeners are set again each time.
     */
    private void bindHeader() {
        ImageLoadUtils.loadImage(getActivityContext(), R.drawable.default_head_circle, commentInfo.getHeadImg(), headImage);
        nameText.setText(commentInfo.getNickName());
        praiseText.setText(commentInfo.getPraiseNum());
        if ("0".equals(commentInfo.getIsPraise())) {
            praiseText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.main_article_detail_no_prise, 0, 0, 0);
        } else {
            praiseText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.main_article_detail_prise, 0, 0, 0);
        }
        contentText.setText(commentInfo.getCommentContent());
        // AddTime is read as a number with 0 as the fallback argument, then formatted by
        // DateUtils.
        dateText.setText(DateUtils.formatTime(NumberUtils.toLong(commentInfo.getAddTime(), 0l)));
        // A reply count of "0" shows the plain reply label on a transparent background. Any other
        // value is put in front of the label, for example "3" followed by the label, on a grey
        // rounded background.
        if ("0".equals(commentInfo.getChildCommentNum())) {
            replyText.setText(getActivityContext().getString(R.string.article_details_reply));
            replyText.setBackgroundColor(ContextCompat.getColor(getActivityContext ( ), R.color.transparent));
        } else {
            replyText.setText(commentInfo.getChildCommentNum() + getActivityContext().getString(R.string.article_details_reply));
            replyText.setBackgroundResource(R.drawable.shape_bg_grey_90);
        }

        // The author of the header comment sees delete, which passes type "0" so that a successful
        // delete closes the screen; everyone else sees report.
        if (commentInfo.getUserToken().equals(UserSessionUtils.getUserToken(getActivityContext()))) {
            reportText.setText(getActivityContext().getString(R.string.user_activity_delete));
            reportText.setOnClickListener(v -> {
                deleteComment("0", commentInfo.getActivityCommentID());
            });
        } else {
            reportText.setText(getActivityContext().getString(R.string.article_details_report));
            reportText.setOnClickListener(v -> {
                startActivity(new Intent(getActivityContext(), UserReportActivity.class)
                        .putExtra("markType", "2")
                        .putExtra("keyId", commentInfo.getActivityCommentID()));
            });
        }

        // The placeholder entry of an empty result is not counted, and every loaded page counts.
        allCommentText.setText(String.format(getActivityContext().getString(R.string.article_details_all_comment), countReplies() + ""));

        // These lines replace the praise text and icon set above. Both the header and the bottom
        // bar get the shortened count from formatCount and the bottom-style icons, and the bar's
        // icon sits above its text.
        praiseText.setText(formatCount(commentInfo.getPraiseNum()));
        bottomPraiseText.setText(formatCount(commentInfo.getPraiseNum()));
        if ("0".equals(commentInfo.getIsPraise())) {
            praiseText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.main_article_bottom_no_prise, 0, 0, 0);
            bottomPraiseText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.main_article_bottom_no_prise, 0, 0);
        } else {
            praiseText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.main_article_bottom_prise, 0, 0, 0);
            bottomPraiseText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.main_article_bottom_prise, 0, 0);
        }
        // Same toggle as the bottom bar's praise button, using type "0" so the result updates
        // commentInfo.
        praiseText.setOnClickListener(v -> {
            String praise = commentInfo.getIsPraise().equals("0") ? "1" : "0";
            togglePraise("0", -1, commentInfo.getActivityCommentID(), "4", praise);
        });
    }

    // Counts the loaded replies, leaving out the "-1" placeholder entry; none are loaded after a
    // failed first page
    private int countReplies() {
        int count = 0;
        if (getDataList() == null) {
            return count;
        }
        for (ActivityCommentInfo info : getDataList()) {
            if (!"-1".equals(info.getActivityCommentID())) {
                count++;
            }
        }
        return count;
    }

    // Shortens large counts with a "k" (thousand) or "w" (ten thousand) suffix
    private static String formatCount(String count) {
        // Integer division drops the remainder, so 999 stays "999", 1000 gives "1k", 2500 gives
        // "2k", 10000 gives "1w" and 25000 gives "2w". Each quotient passes through toInt before
        // the suffix is added.
        if (NumberUtils.toInt(count, 0) < 1000 ) {
            return count;
        } else if (NumberUtils.toInt(count, 0) == 1000) {
            return NumberUtils.toInt( (Integer.parseInt(count) / 1000) + "", 0) + "k";
        } else if (NumberUtils.toInt(count, 0) > 1000 && NumberUtils.toInt(count, 0) < 10000) {
            return NumberUtils.toInt( (Integer.parseInt(count) / 1000) + "", 1) + "k";
        } else if (NumberUtils.toInt(count, 0) == 10000) {
            return NumberUtils.toInt( (Integer.parseInt(count) / 10000) + "", 0) + "w";
        } else {
            return NumberUtils.toInt( (Integer.parseInt(count) / 10000) + "", 1) + "w";
        }
    }

    /**
     * Sends a praise add ("1") or removal ("0") for contentID. Type "0" applies the result to
     * commentInfo and both header praise views. Type "1" applies it to the reply at idx in the
     * data list and redraws the rows. Nothing changes locally unless the code is 100.
     */
    private void togglePraise(String type, int idx, String contentID, String contentType, String addOrDel) {
        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
        addCall("addOrdelPraiseRecord", HomeContentApi.addOrDelPraise(contentID, contentType, addOrDel, (call, response) -> {
            ProgressManager.getInstance().dismissProgressDialog();
            ProgressManager.getInstance().showToast(getActivityContext(), response.msg);
            if (100 == response.code) {
                if ("0".equals(type)) {
                    if ("1".equals(addOrDel)) {
                        commentInfo.setIsPraise("1");
                        praiseText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.main_article_bottom_prise, 0, 0, 0);
                        bottomPraiseText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.main_article_bottom_prise, 0, 0);
                        commentInfo.setPraiseNum(NumberUtils.toInt(commentInfo.getPraiseNum (), 0) + 1 + "");
                    } else {
                        commentInfo.setIsPraise("0");
                        praiseText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.main_article_bottom_no_prise, 0, 0, 0);
                        bottomPraiseText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.main_article_bottom_no_prise, 0, 0);
                        // The count never drops below zero: "5" becomes "4", while "0" stays "0".
                        if (1 > NumberUtils.toInt(commentInfo.getPraiseNum(), 0)) {
                            commentInfo.setPraiseNum("0");
                        } else {
                            commentInfo.setPraiseNum(NumberUtils.toInt(commentInfo.getPraiseNum(), 0) - 1 + "");
                        }
                    }
                    praiseText.setText(commentInfo.getPraiseNum());
                    bottomPraiseText.setText(commentInfo.getPraiseNum());
                } else if ("1".equals(type)) {
                    if ("1".equals(addOrDel)) {
                        // idx must still point at the same row when the response arrives; the list
                        // is not reloaded here, only the adapter is notified.
                        getDataList().get(idx).setIsPraise("1");
                        getDataList().get(idx).setPraiseNum(NumberUtils.toInt(getDataList().get(idx).getPraiseNum(), 0) + 1 + "");
                    } else {
                        getDataList().get(idx).setIsPraise("0");
                        if (1 > NumberUtils.toInt(getDataList().get(idx).getPraiseNum(), 0)) {
                            getDataList().get(idx).setPraiseNum("0");
                        } else {
                            getDataList().get(idx).setPraiseNum(NumberUtils.toInt(getDataList().get(idx).getPraiseNum(), 0) - 1 + "");
                        }
                    }
                    adapter3.notifyDataSetChanged();
                }
            }
        }, (call, error) -> NetErrorHandler.handleError(getActivityContext(), call)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three extras are read once. commentInfo and detailInfo must be present, because
        // bindHeader, createAdapter, requestData and the share button dereference them.
        this.activityId = getIntent().getStringExtra("activityID");
        this.commentInfo = (ActivityCommentInfo) getIntent().getSerializableExtra("ActivityCommentInfo");
        this.detailInfo = (ActivityDetailInfo) getIntent().getSerializableExtra("ActivityDetailInfo");

        getTitleBarManager().getTitleTextView().setText(getActivityContext().getString(R.string.comment_reply));

        // The header and the bottom bar are built before the LOADING state is entered at the end
        // of onCreate, so bindHeader's views exist by the time a response arrives.
        getListView().addHeaderView(createHeaderView());
        initBottomBar();
        getListView().setBackgroundColor(getResources().getColor(R.color.white));
        // Tapping the no-data view returns to the LOADING state to try again.
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, view -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }

    @Override
    protected int getTotalCount() {
        // Page size: requestData sends it as the number of rows per page, so each request asks for
        // up to 15 replies.
        return 15;
    }

    @Override
    protected void requestData(LoadCallback callback) {
        // Requests page getPage() of replies for this activity and the header comment's ID. Code
        // 100 passes the list on, 101 passes null and any other code passes an empty list. A
        // network error also yields an empty list but, unlike coded responses, does not run
        // bindHeader.
        addCall("activitycommentlist", ShopApi.getActivityCommentList(getPage() + "", getTotalCount() + "", "2", activityId, commentInfo.getActivityCommentID(), (call, response) -> {
            switch (response.code) {
                case 100:
                    comments = (List<ActivityCommentInfo>) response.object;
                    // An empty first page gets one placeholder with ID "-1", which bindHeader leaves
                    // out of the count. The placeholder is added to the same list that goes
                    // to the callback.
                    if (comments.size() == 0) {
                        // Placeholder entry so the list is never empty
                        ActivityCommentInfo emptyInfo = new ActivityCommentInfo();
                        emptyInfo.setActivityCommentID("-1");
                        comments.add(emptyInfo);
                    }
                    callback.onLoaded(response.object);
                    break;
                case 101:
                    callback.onLoaded(null);
                    break;
                default:
                    callback.onLoaded(new ArrayList<ActivityCommentInfo>());
                    break;
            }
            bindHeader();
        }, (call, error) -> callback.onLoaded(new ArrayList<ActivityCommentInfo>())));
    }

    /**
     * Row taps are handled by the adapter's ItemClickListener instead, so nothing happens here.
     */
    @Override
    protected void onItemClicked(int position) {
    }
}
