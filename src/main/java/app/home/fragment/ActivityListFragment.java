/*
 * Shows a paged list of activity posts filtered by a mark type. The list base class fetches it
 * page by page, and a PlayInfoAdapter renders it with inline video, like, comment, share and
 * copy-link controls. initData reads the mark type from the arguments and styles the list;
 * requestData then fetches each page with the current city and token and maps the server code onto
 * the load callback. Row taps and the like, comment and share controls need a signed-in user and
 * otherwise open the login screen. Likes go through updatePraise, which edits the loaded item in
 * place and redraws through adapter5, which createAdapter sets. Playing videos are released when
 * the fragment pauses.
 */
package app.home.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.rider.LoginActivity;
import com.calvora.onlineshopkeeper.activity.user.center.ActivityDetailsActivity;
import com.calvora.onlineshopkeeper.model.user.PlayInfo;
import com.calvora.onlineshopkeeper.utils.ImageUtils;
import com.calvora.onlineshopkeeper.utils.ShareUtils;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;
import com.zenvirix.hhsoftsdkkit.third.HHSoftShareInfo;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import app.api.HomeContentApi;
import app.list.adapter.PlayInfoAdapter;
import app.base.BaseListFragment;
import com.zenvirix.imp.ItemChildClickListener;
import app.kit.utils.NetErrorHandler;

import java.util.ArrayList;
import java.util.List;

public class ActivityListFragment extends BaseListFragment<PlayInfo> {

    /**
     * Filter sent unchanged as the mark-type argument of each page request; initData replaces the
     * empty default with the value newInstance stored.
     */
    private String markType="";
    /**
     * Adapter built by createAdapter; updatePraise calls refresh on it after a like changes, so it
     * must have been created before a like response arrives.
     */
    private PlayInfoAdapter adapter5;

    /**
     * Stores the mark type under "mark_type", the key initData reads back; a fragment built with
     * the plain constructor has no arguments, so getArguments() in initData would be null.
     */
    public static ActivityListFragment newInstance(String markType) {

        Bundle args = new Bundle();
        args.putString("mark_type",markType);

        ActivityListFragment fragment = new ActivityListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs after super.initData() and replaces the empty default with the filter that
        // requestData sends.
        markType = getArguments().getString("mark_type");
        // Clears the title bar container so this list adds no title bar content of its own.
        getTitleBarManager().getContainer().removeAllViews();
        //设置布局背景颜色
        getFrameContainer().setBackgroundColor(getResources().getColor(R.color.white));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Insets the list 20dp from the left and right edges, with no top or bottom margin.
        params.setMargins(DensityUtils.dip2px(getSafeContext(), 20.0F), 0, DensityUtils.dip2px(getSafeContext(), 20.0F), 0);
        getListView().setLayoutParams(params);
        // A transparent divider 15dp tall leaves a blank 15dp gap between cards instead of a drawn
        // line.
        getListView().setDivider(getResources().getDrawable(R.color.transparent));
        getListView().setDividerHeight(DensityUtils.dip2px(getSafeContext(), 15.0F));
        // Tapping the no-data view only switches the load view back to LOADING; this code does not
        // call requestData itself.
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
        //进入页面首先显示加载视图
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }


    @Override
    protected void requestData(LoadCallback callback) {
        String cityId = UserSessionUtils.getCityId(getSafeContext());
        String userToken = UserSessionUtils.getUserToken(getSafeContext());
        // Page number and page size are sent as strings. The city id and the user token go with
        // every page request, so the results may depend on who is signed in.
        addCall("activityList", HomeContentApi.getActivityList(getPage() + "", getPageSize() + "",
                markType, cityId, userToken, (tag, response) -> {
                    // Code 100 hands the page's items over and 101 reports an empty page as an
                    // empty list. Any other code, and any network error below, passes null, so the
                    // callback can tell a failed load from an empty one.
                    if (response.code == 100) {
                        callback.onLoaded(response.object);
                    } else if (response.code == 101) {
                        callback.onLoaded(new ArrayList<>());
                    } else {
                        callback.onLoaded(null);
                    }
                }, (tag, error) -> callback.onLoaded(null)));
    }


    @Override
    protected int getPageSize() {
        // Each request asks for 15 items per page.
        return 15;
    }

    @Override
    protected BaseAdapter createAdapter(List<PlayInfo> list) {
        // "2" is a fixed adapter argument; PlayListFragment builds the same adapter with "1".
        adapter5 = new PlayInfoAdapter(getSafeContext(), list, "2", new ItemChildClickListener() {
            @Override
            public void onItemClick(int position, View view) {

            }

            @Override
            public void onItemChildClick(int position, View view, View clickView) {
                // Looked up on every tap but only hidden by the share and copy cases.
                LinearLayout ll_menu = (LinearLayout) clickView.findViewById(R.id.ll_menu);
                switch (view.getId()) {
                    // Tapping either the cover or the pause image hides both overlays and starts
                    // the row's own player with that item's video URL.
                    case R.id.iv_img:
                        ImageView imgPause = (ImageView) clickView.findViewById(R.id.iv_img_pause);
                        imgPause.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                        JZVideoPlayerStandard videoPlayerStandard = (JZVideoPlayerStandard) clickView.findViewById(R.id.jz_video_play);
                        playVideo(videoPlayerStandard, list.get(position).getVideoUrl(), list.get(position).getVideoImg());
                        break;
                    case R.id.iv_img_pause:
                        ImageView img = (ImageView) clickView.findViewById(R.id.iv_img);
                        img.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                        JZVideoPlayerStandard videoPlayerStandard1 = (JZVideoPlayerStandard) clickView.findViewById(R.id.jz_video_play);
                        playVideo(videoPlayerStandard1, list.get(position).getVideoUrl(), list.get(position).getVideoImg());
                        break;
                    case R.id.tv_praise:
                        // Like, comment and share all send a signed-out user to the login screen
                        // and stop there, so no request is made.
                        if (!UserSessionUtils.isLoggedIn(getSafeContext())) {
                            startActivity(new Intent(getSafeContext(), LoginActivity.class));
                            return;
                        }
                        PlayInfo playInfo = getDataList().get(position);
                        String isPraise = playInfo.getIsPraise();
                        // Toggles the like: "0" sends type "1" to add and "1" sends type "2" to
                        // remove; any other value does nothing.
                        if ("0".equals(isPraise)) {
                            updatePraise(playInfo.getActivityID(), "1", position);
                        } else {
                            if ("1".equals(isPraise)) {
                                updatePraise(playInfo.getActivityID(), "2", position);
                            }

                        }
                        break;

                    case R.id.tv_comment:
                        if (!UserSessionUtils.isLoggedIn(getSafeContext())) {
                            startActivity(new Intent(getSafeContext(), LoginActivity.class));
                            return;
                        }
                        startActivity(new Intent(getSafeContext(), ActivityDetailsActivity.class)
                                .putExtra("activity_id", list.get(position).getActivityID()));
                        break;
                    case R.id.tv_share:
                        if (!UserSessionUtils.isLoggedIn(getSafeContext())) {
                            startActivity(new Intent(getSafeContext(), LoginActivity.class));
                            return;
                        }
                        // Closes the row's menu, then opens the share dialog over
                        // getLinearContainer() with the item's title, text and link.
                        ll_menu.setVisibility(View.GONE);
                        HHSoftShareInfo info = new HHSoftShareInfo();
                        info.setActivity(getActivity());
                        //设置保存图片路径
                        info.setLocalImagePath(ImageUtils.createTempImagePath());
                        //设置分享标题
                        info.setShareTitle(list.get(position).getShareTitle());
                        //设置分享自述
                        info.setShareDesc(list.get(position).getShareContent());
                        //设置分享链接
                        info.setLinkUrl(list.get(position).getShareUrl());
                        ShareUtils.showShareDialog(getSafeContext(), getLinearContainer(), info);
                        break;
                    // Closes the menu and copies the item's share URL, not its title or text, to
                    // the clipboard.
                    case R.id.tv_copy:
                        ll_menu.setVisibility(View.GONE);
                        //获取剪切板管理器
                        ClipboardManager cm = (ClipboardManager) getSafeContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        // 设置内容到剪切板
                        cm.setPrimaryClip(ClipData.newPlainText("Label", list.get(position).getShareUrl()));
                        // Toast的方式提醒用户已复制。
                        ProgressManager.getInstance().showToast(getSafeContext(), getSafeContext().getString(R.string.copy_complete));
                        break;
                }
            }
        });
        return adapter5;
    }

    /**
     * A whole-row tap opens the details screen for that item's activity id, after the same login
     * check the controls use.
     */
    @Override
    protected void onItemClicked(int position) {

        if (!UserSessionUtils.isLoggedIn(getSafeContext())) {
            startActivity(new Intent(getSafeContext(), LoginActivity.class));
            return;
        }
        startActivity(new Intent(getSafeContext(), ActivityDetailsActivity.class)
                .putExtra("activity_id", getDataList().get(position).getActivityID()));
    }

    // 播放视频
    private void playVideo(JZVideoPlayerStandard videoPlayerStandard, String ul, String img) {
        // SAVE_PROGRESS is static, so turning it off here affects every player, not only this one.
        JZVideoPlayer.SAVE_PROGRESS = false; //设置不保存视频进度
        JZVideoPlayer.setVideoImageDisplayType(2);
        // setUp must come before the programmatic click on startButton, which begins playback
        // without a second tap.
        videoPlayerStandard.setUp(ul, 0);
        videoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayerStandard.startButton.performClick();
        // Shows the fullscreen button, the time labels and the progress bar for this player.
        videoPlayerStandard.fullscreenButton.setVisibility(View.VISIBLE);
        videoPlayerStandard.currentTimeTextView.setVisibility(View.VISIBLE);
        videoPlayerStandard.totalTimeTextView.setVisibility(View.VISIBLE);
        videoPlayerStandard.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases every video player when the fragment leaves the foreground, so
        // playback does not go on off screen.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Sends the like change for one activity id: "3" is a fixed argument, and type is "1" to add
     * or "2" to remove, as the tap handler chose.
     */
    private void updatePraise(String id, String type, final int position) {
        // Shows a progress dialog while the request runs; the success handler dismisses it.
        ProgressManager.getInstance().showProgressDialog(getSafeContext(),R.string.waiting,false);
        addCall("addOrdelPraiseRecord", HomeContentApi.addOrDelPraise(id,"3",type,
                (tag, response) -> {
                    ProgressManager.getInstance().dismissProgressDialog();
                    // The server's message is shown whatever the code, but the local item changes
                    // only on 100.
                    ProgressManager.getInstance().showToast(getSafeContext(),response.msg);
                    if (100 == response.code){
                        if ("1".equals(type)) {
                            getDataList().get(position).setIsPraise("1");
                            // Praise counts are kept as strings, so the count is parsed, adjusted
                            // and turned back into text: "7" becomes "8" after a like or "6" after
                            // a removal. A non-numeric count throws NumberFormatException.
                            getDataList().get(position).setPraiseNum(Integer.parseInt(getDataList().get(position).getPraiseNum())+1+"");
                        } else if ("2".equals(type)) {
                            getDataList().get(position).setIsPraise("0");
                            getDataList().get(position).setPraiseNum(Integer.parseInt(getDataList().get(position).getPraiseNum())-1+"");
                        }
                        // Redraws the rows so the new like state and count appear.
                        adapter5.refresh();

                    }
                },
                (tag, error) -> NetErrorHandler.handleError(getSafeContext(), tag)));
    }
}
