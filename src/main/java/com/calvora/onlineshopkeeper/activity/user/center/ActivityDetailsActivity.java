/*
 * Shows one activity's detail page: a header with video, title, author and dates, a paged comment
 * list, and a bottom bar for commenting, liking and sharing. Each load runs two requests side by
 * side. loadDetail fills activityDetail and binds the header, while loadComments passes the
 * comment page to the base list through the callback. onCreate builds the header and bottom bar
 * before asking for the loading state. Like changes edit activityDetail or a comment in
 * getDataList in place and then redraw, whereas posting or deleting a comment reloads the list.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.ActivityCommentInfo;
import com.calvora.onlineshopkeeper.model.ActivityDetailInfo;
import com.calvora.onlineshopkeeper.utils.ImageUtils;
import com.calvora.onlineshopkeeper.utils.ShareUtils;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;
import com.zenvirix.hhsoftsdkkit.third.HHSoftShareInfo;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;
import com.zenvirix.hhsoftsdkkit.utils.DateUtils;
import com.zenvirix.hhsoftsdkkit.utils.dialog.HHSoftDialogActionEnum;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.imp.ItemClickListener;

import app.adapter.order.ActivityCommentAdapter;
import app.api.HomeContentApi;
import app.api.ShopApi;
import app.base.BaseListActivity;
import app.kit.utils.DialogUtils;
import app.kit.utils.NetErrorHandler;
import app.kit.utils.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件：活动详情
 */
public class ActivityDetailsActivity extends BaseListActivity<ActivityCommentInfo> {
    /************************************ 控件定义部分 ************************************/
    /** 视频容器 */
    private FrameLayout videoContainer;
    /** 视频播放器 */
    private JZVideoPlayerStandard videoPlayer;
    /** 观看次数 */
    private TextView viewNumText;
    /** 视频封面 */
    private ImageView videoCover;
    /** 视频开始播放按钮 */
    private ImageView playIcon;
    /** 活动标题 */
    private TextView activityTitleText;
    /** 头像 */
    private ImageView headImage;
    /** 昵称 */
    private TextView nameText;
    /** 发布时间 */
    private TextView publishTimeText;
    /** 活动时间 */
    private TextView dateText;
    /** 全部评论条数 */
    private TextView allCommentText;
    /** 底部评论按钮 */
    private TextView commentButton;
    /** 底部评论条数 */
    private TextView commentNumText;
    /** 底部点赞 */
    private TextView praiseText;
    /** 底部分享 */
    private TextView shareButton;

    /**
     * Filled by loadDetail and null until the first detail response arrives, which is why the like
     * and share taps return early before then.
     */
    private ActivityDetailInfo activityDetail;

    /**
     * Read from the "activity_id" extra in onCreate and sent by the detail, comment-list,
     * comment-post and activity-like requests.
     */
    private String activityId;

    /** 是否已暂停 */
    private boolean pausedByUser;

    /**
     * Same list object the last comment response returned, so adding an item to it also changes
     * what the callback receives.
     */
    private List<ActivityCommentInfo> commentList;

    /**
     * Kept so togglePraise can redraw the rows after changing a comment's like state.
     */
    private ActivityCommentAdapter commentAdapter;
    /**
     * Posts content as a comment on activityId. The progress dialog is dismissed and the server's
     * message is toasted before the code is checked, so a failure still shows its reason. Only
     * code 100 reloads the list and closes the comment dialog.
     */
    private void submitComment(String commentId, int position, String commentType, String content) {
        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
        addCall("addactivitycomment", ShopApi.addActivityComment(activityId, "0", "0", "0", content, (call, response) -> {
            ProgressManager.getInstance().dismissProgressDialog();
            ProgressManager.getInstance().showToast(getActivityContext(), response.msg);
            if (response.code == 100) {
                reload();
                DialogUtils.dismissCommentDialog();
            }
        }, (call, error) -> NetErrorHandler.handleError(getActivityContext(), call)));
    }
    /**
     * Asks for confirmation first. The dialog closes on every action, but only the positive one
     * sends the delete request, and a code 100 answer reloads the list so the removed comment
     * disappears.
     */
    private void deleteComment(final String commentId) {
        DialogUtils.showConfirmDialog(getActivityContext(), getActivityContext().getString(R.string.sure_delete_comment),
                (dialog, action) -> {
                    dialog.dismiss();
                    if (HHSoftDialogActionEnum.POSITIVE == action) {
                        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
                        addCall("delactivitycomment", ShopApi.deleteActivityComment(commentId, (call, response) -> {
                            ProgressManager.getInstance().dismissProgressDialog();
                            ProgressManager.getInstance().showToast(getActivityContext(), response.msg);
                            if (response.code == 100) {
                                reload();
                            }
                        }, (call, error) -> NetErrorHandler.handleError(getActivityContext(), call)));
                    }
                });
    }

    private void loadComments(final LoadCallback callback) {
        // Page and page size are sent as strings built by concatenation, e.g. page 2 becomes "2"
        // and the size "15".
        addCall("activitycommentlist", ShopApi.getActivityCommentList("" + getPage(), "" + getTotalCount(), "1", activityId, "0", (call, response) -> {
            if (response.code == 100) {
                commentList = (List<ActivityCommentInfo>) response.object;
                // The count shown is the size of the page just loaded, taken before the extra item
                // below is added, so an empty page shows 0 rather than 1.
                updateCommentCount();
                // An empty page gets one blank comment with ID "-1", so for code 100 the callback
                // never receives an empty list.
                if (commentList.size() == 0) {
                    ActivityCommentInfo activityCommentInfo = new ActivityCommentInfo();
                    activityCommentInfo.setActivityCommentID("-1");
                    commentList.add(activityCommentInfo);
                }
                callback.onLoaded(response.object);
            } else if (response.code == 101) {
                callback.onLoaded(new ArrayList<>());
            } else {
                callback.onLoaded(null);
            }

        }, (call, error) -> callback.onLoaded(null)));
    }
    private void loadDetail() {
        // Sent on every requestData call, so each reload or new page fetches the detail again and
        // rebinds the header.
        addCall("activitydetail", ShopApi.getActivityDetail(activityId, "1", (call, response) -> {
            if (100 == response.code) {
                activityDetail = (ActivityDetailInfo) response.object;
                bindDetail();
            } else {
                ProgressManager.getInstance().showToast(getActivityContext(), response.message);
            }
        }, (call, error) -> NetErrorHandler.handleError(getActivityContext(), call)));
    }

    /**
     * Builds the comment, like and share bar from its own layout and adds it at the bottom of the
     * base layout's linear container, below the list.
     */
    private void initBottomBar() {
        View bottomView = View.inflate(getActivityContext(), R.layout.include_articleinfo_details_bottom, null);
        commentButton = (TextView) bottomView.findViewById(R.id.tv_bottom_comment);
        commentNumText = (TextView) bottomView.findViewById(R.id.tv_bottom_comment_num);
        praiseText = (TextView) bottomView.findViewById(R.id.tv_bottom_prise);
        shareButton = (TextView) bottomView.findViewById(R.id.tv_bottom_share);
        commentButton.setOnClickListener(v -> {
            // The dialog hands back a Bundle whose "content" string is the comment text.
            DialogUtils.showCommentDialog(((FragmentActivity) getActivityContext()).getSupportFragmentManager(), bundle -> submitComment("", -1, "1", bundle.getString("content")));
        });

        praiseText.setOnClickListener(v -> {
            // Asks for the opposite of the current state: "1" adds a like, "0" removes it. Needs
            // activityDetail loaded, so the tap does nothing before then.
            if (activityDetail == null) {
                return;
            }
            String favorite = activityDetail.getIsPraise().equals("0") ? "1" : "0";
            togglePraise(-1, activityId, "3", favorite);
        });
        // Shares the title, text and link from activityDetail, along with a temporary local image
        // path made for this share.
        shareButton.setOnClickListener(v -> {
            if (activityDetail == null) {
                return;
            }
            HHSoftShareInfo info = new HHSoftShareInfo();
            info.setActivity(ActivityDetailsActivity.this);
            info.setLocalImagePath(ImageUtils.createTempImagePath());
            info.setShareTitle(activityDetail.getShareTitle());
            info.setShareDesc(activityDetail.getShareContent());
            info.setLinkUrl(activityDetail.getShareUrl());
            ShareUtils.showShareDialog(getActivityContext(), getLinearContainer(), info);
        });
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        getLinearContainer().addView(bottomView, layoutParams);
    }


    /**
     * Inflates the list header and keeps its views in fields, which bindDetail and
     * updateCommentCount write to later.
     */
    private View createHeaderView() {
        View topView = View.inflate(getActivityContext(), R.layout.activity_details_top, null);

        videoContainer = findViewCompat(topView, R.id.fl_activity_video);
        videoPlayer = findViewCompat(topView, R.id.jz_video_play);
        viewNumText = findViewCompat(topView, R.id.tv_activity_num);
        videoCover = findViewCompat(topView, R.id.iv_video);
        playIcon = findViewCompat(topView, R.id.iv_activity_play);
        activityTitleText = findViewCompat(topView, R.id.tv_activity_tittle);
        headImage = findViewCompat(topView, R.id.iv_activity_head);
        nameText = findViewCompat(topView, R.id.tv_activity_name);
        publishTimeText = findViewCompat(topView, R.id.tv_activity_public);
        dateText = findViewCompat(topView, R.id.tv_activity_date);
        allCommentText = findViewCompat(topView, R.id.tv_activity_all_comment);

        //设置视频控件高度
        int width = (ScreenUtils.getScreenWidth(getActivityContext()) - DensityUtils.dip2px(getActivityContext(), 16 + 16 + 8 + 8)) / 2;
        int height = width;
        // The same height goes on the container, the player and the cover, so all three share one
        // height.
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        videoContainer.setLayoutParams(llParams);
        videoPlayer.setLayoutParams(layoutParams);
        videoCover.setLayoutParams(layoutParams);
        return topView;
    }
    /**
     * Writes the comment count into the header's all-comments text; a null list shows 0.
     */
    private void updateCommentCount() {
        if (commentList != null) {
            allCommentText.setText(String.format(
                    getActivityContext().getString(R.string.article_details_all_comment),
                    commentList.size() + ""));
        } else {
            allCommentText.setText(String.format(
                    getActivityContext().getString(R.string.article_details_all_comment),
                    "0"));
        }
    }
    /**
     * Shortens a numeric count string. Values below 1000 are returned unchanged, 1000 to 9999
     * become whole thousands with "k", and 10000 and up become whole ten-thousands with "w".
     * Integer division drops the remainder, so 2500 gives "2k" and 25000 gives "2w".
     */
    private static String formatCount(String count) {
        if (NumberUtils.toInt(count, 0) < 1000) {
            return count;
        } else if (NumberUtils.toInt(count, 0) == 1000) {
            return NumberUtils.toInt((Integer.parseInt(count) / 1000) + "", 0)+"k";
        } else if (NumberUtils.toInt(count, 0) > 1000 && NumberUtils.toInt(count, 0) < 10000) {
            return NumberUtils.toInt((Integer.parseInt(count) / 1000) + "", 1)+"k";
        } else if (NumberUtils.toInt(count, 0) == 10000) {
            return NumberUtils.toInt((Integer.parseInt(count) / 10000) + "", 0)+"w";
        } else {
            return NumberUtils.toInt((Integer.parseInt(count) / 10000) + "", 1)+"w";
        }
    }

    /**
     * 绑定数据
     */
    private void bindDetail() {
        // Runs only after loadDetail has stored activityDetail, so every getter below reads the
        // latest response.
        ImageLoadUtils.loadImage(getActivityContext(),R.drawable.default_img_2_1,activityDetail.getVideoImg(),videoCover);

        // Tapping either the play icon or the cover hides both and starts playback.
        playIcon.setOnClickListener(v -> {
            //播放按钮
            this.playIcon.setVisibility(View.GONE);
            this.videoCover.setVisibility(View.GONE);
            playVideo();
        });
        videoCover.setOnClickListener(v -> {
            //播放按钮
            this.playIcon.setVisibility(View.GONE);
            this.videoCover.setVisibility(View.GONE);
            playVideo();
        });
        // The view count goes through formatCount, e.g. "1500" shows as "1k" followed by the
        // view-count label.
        viewNumText.setText(formatCount(activityDetail.getViewNum())+getActivityContext().getString(R.string.activity_detail_view_num));
        activityTitleText.setText(activityDetail.getActivityTitle());

        ImageLoadUtils.loadCircleImage(getActivityContext(), R.drawable.default_head_circle, activityDetail.getHeadImg(), headImage);
        nameText.setText(activityDetail.getNickName());
        // Times arrive as numeric strings and are parsed with toLong using 0 as the fallback
        // before formatting.
        publishTimeText.setText(DateUtils.formatTime(NumberUtils.toLong(activityDetail.getAddTime(), 0L)) + getActivityContext().getString(R.string.article_details_public));

        // The activity's start and end times are shown on a line below the date label, joined by
        // the "to" string.
        dateText.setText(getActivityContext().getString(R.string.activity_detail_date)+"\n"+DateUtils.formatTime(NumberUtils.toLong(activityDetail.getStartTime(), 0L))+
                " " + getActivityContext().getString(R.string.income_details_choose_date_zhi) + " "+DateUtils.formatTime(NumberUtils.toLong(activityDetail.getEndTime(), 0L)));

        commentNumText.setText(activityDetail.getCommentNum());
        praiseText.setText(activityDetail.getPraiseNum());
        // Any isPraise value other than "0" shows the liked icon.
        if ("0".equals(activityDetail.getIsPraise())) {
            praiseText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.main_article_bottom_no_prise, 0, 0);
        } else {
            praiseText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.main_article_bottom_prise, 0, 0);
        }
    }

    /**
     * 播放视频
     */
    private void playVideo() {
        // Sets the player up with the video URL on the first tap, then clicks its start button
        // from code so playback begins without a second tap.
        JZVideoPlayer.SAVE_PROGRESS = true;
        JZVideoPlayer.setVideoImageDisplayType(JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
        videoPlayer.setUp(activityDetail.getVideoUrl(), 0);
        videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //模拟点击开始播放按钮
        videoPlayer.startButton.performClick();
        // After startup the full-screen button, time labels and progress bar are made visible.
        videoPlayer.fullscreenButton.setVisibility(View.VISIBLE);
        videoPlayer.currentTimeTextView.setVisibility(View.VISIBLE);
        videoPlayer.totalTimeTextView.setVisibility(View.VISIBLE);
        videoPlayer.progressBar.setVisibility(View.VISIBLE);

        ImageLoadUtils.loadImage(getActivityContext(),R.drawable.default_img_2_1,activityDetail.getVideoImg(),videoPlayer.thumbImageView);
    }
    /**
     * 点赞或取消赞
     */
    private void togglePraise(final int position, String id, final String role_type, String favorite) {
        // role_type "3" targets the activity itself and "4" the comment at position; favorite "1"
        // adds a like and "0" removes it. On code 100 the local model is updated instead of
        // reloading.
        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
        addCall("addOrdelPraiseRecord", HomeContentApi.addOrDelPraise(id, role_type, favorite, (call, response) -> {
            ProgressManager.getInstance().dismissProgressDialog();
            ProgressManager.getInstance().showToast(getActivityContext(), response.msg);
            if (100 == response.code) {
                if ("3".equals(role_type)) {//活动
                    if ("1".equals(favorite)) {
                        activityDetail.setIsPraise("1");
                        activityDetail.setPraiseNum(NumberUtils.toInt(activityDetail.getPraiseNum(), 0) + 1 + "");
                        praiseText.setText(formatCount(activityDetail.getPraiseNum()));
                        praiseText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.main_article_bottom_prise, 0, 0);
                    } else {
                        activityDetail.setIsPraise("0");
                        // Removing a like never takes the count below zero: "0" stays "0", while
                        // "5" becomes "4".
                        if (1 > NumberUtils.toInt(activityDetail.getPraiseNum(), 0)) {
                            activityDetail.setPraiseNum(0 + "");
                        } else {
                            activityDetail.setPraiseNum(NumberUtils.toInt(activityDetail.getPraiseNum(), 0) - 1 + "");
                        }
                        praiseText.setText(formatCount(activityDetail.getPraiseNum()));
                        praiseText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.main_article_bottom_no_prise, 0, 0);
                    }
                } else if ("4".equals(role_type)) {//评论
                    if ("1".equals(favorite)) {
                        // position indexes getDataList, just as the adapter's click handler does
                        // when it calls this method.
                        getDataList().get(position).setIsPraise("1");
                        getDataList().get(position).setPraiseNum((NumberUtils.toInt(getDataList().get(position).getPraiseNum(), 0) + 1) + "");
                    } else {
                        getDataList().get(position).setIsPraise("0");
                        if (1 > NumberUtils.toInt(getDataList().get(position).getPraiseNum(), 0)) {
                            getDataList().get(position).setPraiseNum(0 + "");
                        } else {
                            getDataList().get(position).setPraiseNum((NumberUtils.toInt(getDataList().get(position).getPraiseNum(), 0) - 1) + "");
                        }
                    }
                    commentAdapter.notifyDataSetChanged();
                }
            }

        }, (call, error) -> NetErrorHandler.handleError(getActivityContext(), call)));
    }
    /**
     * 释放视频
     */
    public void releaseVideo() {
        // Releases the player only when it is visible; exceptions from the release are ignored.
        try {
            //如果播放器可见，则释放
            if (videoPlayer != null && videoPlayer.getVisibility() == View.VISIBLE) {
                videoPlayer.release();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void requestData(LoadCallback callback) {
        // Both requests start together and may finish in either order; only the comment request
        // reports back to the list through callback.
        loadDetail();
        loadComments(callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every request built on this page sends this id, so it is read first.
        activityId = getIntent().getStringExtra("activity_id");
        getTitleBarManager().getTitleTextView().setText(R.string.activity_detail);
        // The header is added before the bottom bar and the loading state, so its views exist when
        // the first responses bind to them.
        View headerView = createHeaderView();
        getListView().addHeaderView(headerView);
        initBottomBar();
        getListView().setBackgroundColor(getResources().getColor(R.color.white));
        // Tapping the no-data view switches back to the loading state.
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases this page's player, then every player the library holds.
        releaseVideo();
        //结束视频播放
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayer.goOnPlayOnPause();
        // Set on every pause, so onResume resumes playback only after a pause and not on the first
        // resume after creation.
        pausedByUser = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pausedByUser) {
            JZVideoPlayer.goOnPlayOnResume();
            pausedByUser = false;
        }
    }

    @Override
    protected BaseAdapter createAdapter(List<ActivityCommentInfo> dataList) {
        // Kept in commentAdapter so togglePraise can refresh rows. Clicks are dispatched by the ID
        // of the tapped view.
        commentAdapter = new ActivityCommentAdapter(getActivityContext(), dataList, new ItemClickListener() {

            @Override
            public void onItemClick(final int position, View view) {
                switch (view.getId()) {
                    case R.id.tv_comment_prise:
                        // Requests the opposite of the comment's current like state, the same way
                        // the bottom bar does for the activity.
                        String favorite = getDataList().get(position).getIsPraise().equals("0") ? "1" : "0";
                        togglePraise(position, getDataList().get(position).getActivityCommentID(), "4", favorite);
                        break;
                    case R.id.tv_comment_reply:
                        // Opens the reply list, passing the activity ID, the tapped comment and
                        // the loaded detail.
                        startActivity(new Intent(getActivityContext(), UserActivityCommentListActivity.class)
                                .putExtra("activityID", activityId)
                                .putExtra("ActivityCommentInfo", (Serializable) getDataList().get(position))
                                .putExtra("ActivityDetailInfo", activityDetail));
                        break;
                    case R.id.tv_comment_report:
                        // When the comment's token matches the session token, the button deletes
                        // the comment. Otherwise it opens the report screen with markType "2" and
                        // the comment ID.
                        if (getDataList().get(position).getUserToken().equals(UserSessionUtils.getUserToken(getActivityContext()))) {
                            deleteComment(getDataList().get(position).getActivityCommentID());
                        } else {
                            startActivity(new Intent(getActivityContext(), UserReportActivity.class)
                                    .putExtra("markType", "2")
                                    .putExtra("keyId", getDataList().get(position).getActivityCommentID()));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return commentAdapter;
    }

    @Override
    protected int getTotalCount() {
        // Page size, also sent as the per-page count in loadComments.
        return 15;
    }

    @Override
    protected void onItemClicked(int i) {

    }
}
