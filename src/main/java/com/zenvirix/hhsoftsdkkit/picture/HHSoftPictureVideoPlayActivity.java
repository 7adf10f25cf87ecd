/*
 * Builds its view tree in code: a black FrameLayout holding a centered VideoView, with a
 * MediaController anchored to it. The position is saved in onPause and restored in onResume, and
 * the player is released in onDestroy.
 */
package com.zenvirix.hhsoftsdkkit.picture;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 视频播放：plays the local path or URL of the extra "video_path" in a VideoView with the system
 * play controls, starting at once; an empty path leaves the screen black.
 */
public class HHSoftPictureVideoPlayActivity extends AppCompatActivity {
	private VideoView videoView;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		videoView = new VideoView(this);
		root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(root);

		MediaController controller = new MediaController(this);
		controller.setAnchorView(videoView);
		videoView.setMediaController(controller);
		String videoPath = getIntent().getStringExtra("video_path");
		// With a null or empty extra, no source is set, so nothing plays and the controls have
		// nothing to control.
		if (!TextUtils.isEmpty(videoPath)) {
			videoView.setVideoPath(videoPath);
			videoView.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Read before pausing, so that onResume can seek back to the same point.
		position = videoView.getCurrentPosition();
		videoView.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 回到页面时从暂停的位置继续
		if (position > 0) {
			// Skipped while position is 0, as on the first resume, because onCreate has already
			// called start.
			videoView.seekTo(position);
			videoView.start();
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the player before the activity goes away.
		videoView.stopPlayback();
		super.onDestroy();
	}
}
