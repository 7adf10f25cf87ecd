/*
 * Plays one video, whose URL and cover image arrive as the "videoUrl" and "videoImg" intent
 * extras, in a JZVideoPlayer held by a view binding. onCreate clears the load container, adds the
 * binding's root to the content layout and calls setVideo, which sets up the player and starts
 * playback at once. onPause and onResume use the isResume flag to pause and continue playback.
 * onDestroy releases the player and unregisters from EventBus.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayer;

import com.calvora.onlineshopkeeper.R;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;

import app.binding.VideoPlayBinding;
import app.base.BaseLoadActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频播放页面
 */
public class VideoPlayActivity extends BaseLoadActivity
{
    private VideoPlayBinding binding;
	private String videoUrl = "";
    private String videoImg = "";
	/**
	 * 是否从后台回来
	 */
	private boolean isResume;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Clears the load manager's container before the player layout is added to the content
		// layout.
		getLoadManager().getContainer().removeAllViews();
		videoUrl = getIntent().getStringExtra("videoUrl");
        videoImg = getIntent().getStringExtra("videoImg");
		binding = VideoPlayBinding.inflate(getLayoutInflater());
		getContentLayout().addView(binding.getRoot());
		setVideo();

	}

	private void setVideo(){
        // These are static settings on JZVideoPlayer, so they apply to every player in the
        // process, not only this one.
        JZVideoPlayer.SAVE_PROGRESS = true;
        JZVideoPlayer.setVideoImageDisplayType(2);
		//设置播放url
		binding.videoPlayer.setUp(videoUrl, 0);
		//调整一下默认的样式
		binding.videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Simulating a tap on the start button begins playback right after setUp, with no user
		// action.
		binding.videoPlayer.startButton.performClick();
        binding.videoPlayer.fullscreenButton.setVisibility(View.INVISIBLE);
        //显示时间
        binding.videoPlayer.currentTimeTextView.setVisibility(View.VISIBLE);
        binding.videoPlayer.totalTimeTextView.setVisibility(View.VISIBLE);
        binding.videoPlayer.progressBar.setVisibility(View.VISIBLE);
        //显示封面
        ImageLoadUtils.loadImage(getActivityContext(),R.drawable.default_img_2_1,videoImg, binding.videoPlayer.thumbImageView);
	}

	/**
	 * 页面停止时暂停播放
	 */
	@Override
	public void onPause()
	{
		super.onPause();
        JZVideoPlayer.goOnPlayOnPause();
		// Marks that the page went through onPause, so onResume continues playback only after a
		// real pause and not on first start.
		isResume = true;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		//页面回来时，判断是否是从后台回来的，是则播放
		if (isResume)
		{
            JZVideoPlayer.goOnPlayOnResume();
			isResume = false;
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		//关闭时销毁播放器
		releasePlayer();
        JZVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);
	}

	/**
	 * 停止播放
	 */
	public void releasePlayer()
	{
		try
		{
			// Exceptions from release are caught and dropped, so onDestroy still goes on to
			// releaseAllVideos and unregister.
			if (binding.videoPlayer != null && binding.videoPlayer.getVisibility() == View.VISIBLE)
				binding.videoPlayer.release();
		} catch (Exception e)
		{
		}
	}



}
