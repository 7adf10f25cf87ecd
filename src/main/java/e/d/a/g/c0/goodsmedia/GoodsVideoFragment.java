/*
 * Shows a square goods-video area holding a cover image and a play overlay, and starts the player
 * only when the overlay is tapped. initContentView reads the URL and cover from the arguments,
 * inflates the layout, sizes the frame and binds the tap. startPlayback configures the player,
 * starts it by clicking its own start button, and reveals its controls. releasePlayer is the
 * public way to stop it.
 */
package e.d.a.g.c0.goodsmedia;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.calvora.onlineshopkeeper.R;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;

import app.base.BaseLoadFragment;

public class GoodsVideoFragment extends BaseLoadFragment {

	private FrameLayout videoFrame;
	private JZVideoPlayerStandard player;
	private ImageView pauseImage;
	private ImageView coverImage;
	/**
	 * Both default to "" but are overwritten from the arguments in initContentView.
	 */
	private String videoUrl="";
	private String videoBg="";

	public static GoodsVideoFragment newInstance(String videoUrl,String videoBg){
		GoodsVideoFragment fragment=new GoodsVideoFragment();
		Bundle bundle=new Bundle();
		bundle.putString("videoUrl",videoUrl);
		bundle.putString("videoBg",videoBg);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void layoutCover() {
		// The frame is sized to screen width by screen width, and the cover image is loaded with
		// default_img as its placeholder.
		int width= ScreenUtils.getScreenWidth(getSafeContext());
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoFrame
				.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = width;
		ImageLoadUtils.loadImage(getSafeContext(),R.drawable.default_img,videoBg,coverImage);
	}

	/**
	 * 开始播放
	 */
	private void bindPlayClick() {
		pauseImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both overlays are hidden before playback so the player view underneath can be
				// seen.
				pauseImage.setVisibility(View.GONE);
				coverImage.setVisibility(View.GONE);
				startPlayback();
			}
		});
	}

	private View createVideoView() {
		View contentView = LayoutInflater.from(getSafeContext()).inflate(
				R.layout.fragment_goods_video, null);
		videoFrame=(FrameLayout)findViewCompat(contentView,R.id.frame);
		player=(JZVideoPlayerStandard)findViewCompat(contentView,R.id.jz_video_play);
		pauseImage=(ImageView)findViewCompat(contentView,R.id.iv_pause);
		coverImage=(ImageView)findViewCompat(contentView,R.id.iv_img);
		return contentView;
	}

	@Override
	protected boolean isLoadingEnabled() {
		return true;
	}

	private void startPlayback() {
		// SAVE_PROGRESS is a static field, so turning it off affects every JZVideoPlayer in the
		// process, not just this one.
		JZVideoPlayer.SAVE_PROGRESS = false;
		JZVideoPlayer.setVideoImageDisplayType(2);
		// The URL must be set before the start button is clicked below.
		player.setUp(videoUrl, 0);
		//改变封面scaleType
		player.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		//改变自动播放按钮
		player.startButton.performClick();
		//设置之前隐藏的全屏播放按钮和播放时间显示
		player.fullscreenButton.setVisibility(View.VISIBLE);
		player.currentTimeTextView.setVisibility(View.VISIBLE);
		player.totalTimeTextView.setVisibility(View.VISIBLE);
		player.progressBar.setVisibility(View.VISIBLE);
		ImageLoadUtils.loadImage(getSafeContext(),R.drawable.default_img,videoBg,player
				.thumbImageView);
	}

	@Override
	protected void initContentView() {
		// Relies on newInstance having filled the arguments.
		videoUrl=getArguments().getString("videoUrl");
		videoBg=getArguments().getString("videoBg");
		getLoadManager().getContainer().removeAllViews();
		getContentLayout().removeAllViews();
		getContentLayout().addView(createVideoView());
		layoutCover();
		bindPlayClick();
	}

	public void releasePlayer(){
		try{
			// Releases only a player that exists and is visible; any exception is logged under
			// "GoodsMedia" and swallowed.
			if(player!=null)
				if(player.getVisibility()==View.VISIBLE){
					player.release();
				}
		}catch (Exception e){
			Log.i("GoodsMedia", "jzPlayerRelease: "+e.getMessage());
		}
	}
}
