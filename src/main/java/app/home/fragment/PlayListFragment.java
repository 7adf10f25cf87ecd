/*
 * Shows a fixed list of activity posts passed in through the arguments, with no paging or request
 * of its own. initContentView reads the list and swaps the base layout's content for this
 * fragment's view. It then wires the empty view, the listeners and the adapter in that order,
 * since each needs the views createContentView found. Row controls play the row's video, toggle
 * likes, open comments, share or copy the link, and a like change is written back into playList
 * before the adapter redraws. Callers replace the data with setPlayList followed by reloadData,
 * and playing videos are released on pause.
 */
package app.home.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.rider.LoginActivity;
import com.calvora.onlineshopkeeper.activity.user.center.ActivityDetailsActivity;
import com.calvora.onlineshopkeeper.activity.user.home.PlayListActivity;
import com.calvora.onlineshopkeeper.model.user.PlayInfo;
import com.calvora.onlineshopkeeper.utils.ImageUtils;
import com.calvora.onlineshopkeeper.utils.ShareUtils;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.customview.HHAtMostListView;
import com.zenvirix.hhsoftsdkkit.third.HHSoftShareInfo;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import app.api.HomeContentApi;
import app.list.adapter.PlayInfoAdapter;
import app.base.BaseLoadFragment;
import com.zenvirix.imp.ItemChildClickListener;
import app.kit.utils.NetErrorHandler;

import java.util.ArrayList;
import java.util.List;

public class PlayListFragment extends BaseLoadFragment {

    /**
     * Assigned in createContentView; the init methods use it, so they must run after the content
     * view is built.
     */
    private HHAtMostListView listView;
    private TextView footerText;
    private LinearLayout emptyLayout;
    private PlayInfoAdapter adapter;
    /**
     * Items shown and edited in place by likes; the adapter and every click handler read positions
     * from this list.
     */
    List<PlayInfo> playList;


    /**
     * The list is cast to ArrayList so it can be stored as parcelables; passing any other List
     * type throws ClassCastException.
     */
    public static PlayListFragment newInstance(List<PlayInfo> playList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("playList", (ArrayList<PlayInfo>) playList);
        PlayListFragment fragment = new PlayListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //填充内容
    private View createContentView() {
        // Inflated without a parent; initContentView adds it to the content layout afterwards.
        View contentView = LayoutInflater.from(getSafeContext()).inflate(R.layout.fragment_home_play_list, null);
        listView = (HHAtMostListView) findViewCompat(contentView, R.id.listview);
        footerText = (TextView) findViewCompat(contentView, R.id.tv_footer_play);
        emptyLayout = (LinearLayout) findViewCompat(contentView, R.id.ll_empty);
        return contentView;
    }

    @Override
    protected void initContentView() {
        // Restored from the "playList" argument each time the content view is built; without
        // newInstance the arguments are null.
        playList = getArguments().getParcelableArrayList("playList");
        // Empties both the loading container and the content layout so only this fragment's view
        // remains.
        getLoadManager().getContainer().removeAllViews();

        getContentLayout().removeAllViews();
        getContentLayout().addView(createContentView());

        // These three calls depend on the views createContentView just found, so they must run
        // after it.
        initEmptyView();
        initListeners();
        initAdapter();

    }

    private void initEmptyView() {
        // Registered as the list's empty view; initAdapter also switches ll_empty and the list by
        // hand.
        View emptyView = LayoutInflater.from(getSafeContext()).inflate(R.layout.item_empty_lv, null);
        listView.setEmptyView(emptyView);
    }


    private void initAdapter() {
        // "1" is a fixed adapter argument; ActivityListFragment passes "2".
        adapter = new PlayInfoAdapter(getSafeContext(), playList, "1", new ItemChildClickListener() {
            @Override
            public void onItemClick(int position, View view) {

            }

            @Override
            public void onItemChildClick(int position, View view, View clickView) {
                LinearLayout ll_menu = (LinearLayout) clickView.findViewById(R.id.ll_menu);
                switch (view.getId()) {
                    // Tapping either the cover or the pause image hides both and starts that row's
                    // player with the item's video URL.
                    case R.id.iv_img:
                        ImageView imgPause = (ImageView) clickView.findViewById(R.id.iv_img_pause);
                        imgPause.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                        JZVideoPlayerStandard videoPlayerStandard = (JZVideoPlayerStandard) clickView.findViewById(R.id.jz_video_play);
                        playVideo(videoPlayerStandard, playList.get(position).getVideoUrl(), playList.get(position).getVideoImg());
                        break;
                    case R.id.iv_img_pause:
                        ImageView img = (ImageView) clickView.findViewById(R.id.iv_img);
                        img.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                        JZVideoPlayerStandard videoPlayerStandard1 = (JZVideoPlayerStandard) clickView.findViewById(R.id.jz_video_play);
                        playVideo(videoPlayerStandard1, playList.get(position).getVideoUrl(), playList.get(position).getVideoImg());
                        break;
                    case R.id.tv_praise:
                        // Like, comment and share send signed-out users to the login screen and do
                        // nothing else.
                        if (!UserSessionUtils.isLoggedIn(getSafeContext())) {
                            startActivity(new Intent(getSafeContext(), LoginActivity.class));
                            return;
                        }
                        PlayInfo playInfo = playList.get(position);
                        String isPraise = playInfo.getIsPraise();
                        // "0" asks to add a like with type "1" and "1" asks to remove it with type
                        // "2"; any other value does nothing.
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
                                .putExtra("activity_id", playList.get(position).getActivityID()));
                        break;
                    case R.id.tv_share:
                        if (!UserSessionUtils.isLoggedIn(getSafeContext())) {
                            startActivity(new Intent(getSafeContext(), LoginActivity.class));
                            return;
                        }
                        // Hides the row's menu, then opens the share dialog over getRootLayout()
                        // with the item's title, text and link.
                        ll_menu.setVisibility(View.GONE);
                        HHSoftShareInfo info = new HHSoftShareInfo();
                        info.setActivity(getActivity());
                        //设置保存图片路径
                        info.setLocalImagePath(ImageUtils.createTempImagePath());
                        //设置分享标题
                        info.setShareTitle(playList.get(position).getShareTitle());
                        //设置分享自述
                        info.setShareDesc(playList.get(position).getShareContent());
                        //设置分享链接
                        info.setLinkUrl(playList.get(position).getShareUrl());
                        ShareUtils.showShareDialog(getSafeContext(), getRootLayout(), info);
                        break;
                    case R.id.tv_copy:
                        // Closes the menu and copies the item's share URL to the clipboard.
                        ll_menu.setVisibility(View.GONE);
                        //获取剪切板管理器
                        ClipboardManager cm = (ClipboardManager) getSafeContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        // 设置内容到剪切板
                        cm.setPrimaryClip(ClipData.newPlainText("Label", playList.get(position).getShareUrl()));
                        // Toast的方式提醒用户已复制。
                        ProgressManager.getInstance().showToast(getSafeContext(), getSafeContext().getString(R.string.copy_complete));
                        break;
                }
            }
        });
        listView.setAdapter(adapter);
        // With an empty list the list view is hidden and ll_empty is shown instead; a null
        // playList would throw here.
        if (playList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void initListeners() {
        footerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full play list screen with no extras.
                startActivity(new Intent(getSafeContext(), PlayListActivity.class));
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap opens the activity details for the tapped item, after the same login
                // check the controls use.
                if (!UserSessionUtils.isLoggedIn(getSafeContext())) {
                    startActivity(new Intent(getSafeContext(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getSafeContext(), ActivityDetailsActivity.class)
                        .putExtra("activity_id",playList.get(position).getActivityID()));
            }
        });
    }

    // 播放视频
    private void playVideo(JZVideoPlayerStandard videoPlayerStandard, String ul, String img) {
        // SAVE_PROGRESS is a static flag, so this setting applies to every player.
        JZVideoPlayer.SAVE_PROGRESS = false; //设置不保存视频进度
        JZVideoPlayer.setVideoImageDisplayType(2);
        // setUp must come before the click on startButton, which starts playback without a second
        // tap.
        videoPlayerStandard.setUp(ul, 0);
        videoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayerStandard.startButton.performClick();
        videoPlayerStandard.fullscreenButton.setVisibility(View.VISIBLE);
        videoPlayerStandard.currentTimeTextView.setVisibility(View.VISIBLE);
        videoPlayerStandard.totalTimeTextView.setVisibility(View.VISIBLE);
        videoPlayerStandard.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases all players when the fragment leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    public List<PlayInfo> getPlayList() {
        return playList;
    }

    /**
     * Replaces only the list reference; nothing redraws until reloadData runs.
     */
    public void setPlayList(List<PlayInfo> playList) {
        this.playList = playList;
    }

    /**
     * Rebuilds the adapter from the current playList and reapplies the empty check; call it after
     * setPlayList.
     */
    public void reloadData() {
      playList  =getPlayList();
      initAdapter();
    }

    /**
     * Sends the like change for one activity id, with "3" as a fixed argument and type "1" to add
     * or "2" to remove.
     */
    private void updatePraise(String id, String type, final int position) {
        ProgressManager.getInstance().showProgressDialog(getSafeContext(),R.string.waiting,false);
        addCall("addOrdelPraiseRecord", HomeContentApi.addOrDelPraise(id,"3",type,
                (tag, response) -> {
                    ProgressManager.getInstance().dismissProgressDialog();
                    // The server's message is shown on every response; local data changes only on
                    // code 100.
                    ProgressManager.getInstance().showToast(getSafeContext(),response.msg);
                    if (100 == response.code){
                        if ("1".equals(type)) {
                            playList.get(position).setIsPraise("1");
                            // Counts are strings: "7" becomes "8" after a like or "6" after a
                            // removal. A non-numeric count throws NumberFormatException.
                            playList.get(position).setPraiseNum(Integer.parseInt(playList.get(position).getPraiseNum())+1+"");
                        } else if ("2".equals(type)) {
                            playList.get(position).setIsPraise("0");
                            playList.get(position).setPraiseNum(Integer.parseInt(playList.get(position).getPraiseNum())-1+"");
                        }
                        // Redraws the rows so the new like state and count show.
                        adapter.refresh();

                    }
                },
                (tag, error) -> NetErrorHandler.handleError(getSafeContext(), tag)));
    }
}
