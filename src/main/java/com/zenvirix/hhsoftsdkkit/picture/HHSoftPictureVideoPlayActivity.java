package com.zenvirix.hhsoftsdkkit.picture;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * 视频播放：plays the local path or URL of the extra "video_path" with the jzvd player, starting
 * at once; an empty path shows the player without starting it.
 */
public class HHSoftPictureVideoPlayActivity extends AppCompatActivity {
	private JZVideoPlayerStandard videoPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		videoPlayer = new JZVideoPlayerStandard(this);
		root.addView(videoPlayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				getResources().getDisplayMetrics().widthPixels * 9 / 16, Gravity.CENTER));
		setContentView(root);

		String videoPath = getIntent().getStringExtra("video_path");
		videoPlayer.setUp(videoPath == null ? "" : videoPath, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
		videoPlayer.backButton.setOnClickListener(v -> finish());
		if (!TextUtils.isEmpty(videoPath)) {
			videoPlayer.startVideo();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		JZVideoPlayer.releaseAllVideos();
	}

	@Override
	public void onBackPressed() {
		// 全屏时先退出全屏
		if (JZVideoPlayer.backPress()) {
			return;
		}
		super.onBackPressed();
	}
}
