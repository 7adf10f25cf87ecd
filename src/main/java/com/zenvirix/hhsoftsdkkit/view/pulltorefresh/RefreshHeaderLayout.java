/*
 * Pull-to-refresh header that switches between three looks: a pull hint with the arrow pointing
 * down, a release hint with the arrow turned up, and a loading spinner. The caller moves it
 * through the RefreshHeaderView methods and grows it with setHeaderHeight while the user drags.
 * The constructor must run initView before initState, because initState uses the views that
 * initView looks up. The time line is stamped with the current time at construction and whenever
 * showIdleState runs, so it shows when the header last went back to idle.
 */
package com.zenvirix.hhsoftsdkkit.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvirix.hhsoftsdkkit.proxy.RefreshHeaderView;
import com.zenvirix.hhsoftsdkkit.view.HHSoftLoadingCircleView;

import app.resource.IdRes;
import app.resource.LayoutRes;
import app.resource.StringResIds;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 头部header布局
 */
public class RefreshHeaderLayout extends LinearLayout implements RefreshHeaderView {
	//hh_ll_refresh_container
	private View                 container;
	//zenvirix_rl_refresh_progress  //HHSoftLoadingCircleView;//zenvirix_iv_refresh_progress_icon
	private RelativeLayout       progressContainer;

	private HHSoftLoadingCircleView       progressView;
	//zenvirix_rl_refresh_pull  //arrow//zenvirix_iv_refresh_pull_icon //text //zenvirix_tv_refresh_pull_hint //time//zenvirix_tv_refresh_pull_time
	private RelativeLayout       pullContainer;
	private ImageView            arrowIcon;
	private TextView             hintText;
	private TextView             timeText;
	//动画
	private RotateAnimation rotateUpAnimation;
	private RotateAnimation rotateDownAnimation;
	//提示文字
	private int      pullHintRes    = StringResIds.zenvirix_refresh_header_pull;
	private int      releaseHintRes = StringResIds.zenvirix_refresh_header_pull_release;
	private int      lastTimeRes    = StringResIds.zenvirix_refresh_header_last_time;
	public RefreshHeaderLayout(Context context) {
		this(context, null);
	}

	public RefreshHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		initState();
	}

	private void initState() {
		progressContainer.setVisibility(GONE);
		pullContainer.setVisibility(VISIBLE);
		hintText.setText(getContext().getString(pullHintRes));
		//刷新时间
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String lastTime = mSimpleDateFormat.format(new Date());
		timeText.setText(getContext().getString(lastTimeRes) + lastTime);
		//动画设置
		rotateUpAnimation = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setInterpolator(new LinearInterpolator());
		rotateUpAnimation.setDuration(250);
		rotateUpAnimation.setFillAfter(true);
		//动画设置
		rotateDownAnimation = new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setInterpolator(new LinearInterpolator());
		rotateDownAnimation.setDuration(200);
		rotateDownAnimation.setFillAfter(true);
	}

	private void initView(Context context) {
		inflate(context, LayoutRes.hhsoft_include_refresh_list_header,this);
		container=findViewById(IdRes.hh_ll_refresh_container);
		progressContainer=findViewById(IdRes.zenvirix_rl_refresh_progress);
		progressView=findViewById(IdRes.zenvirix_iv_refresh_progress_icon);
		pullContainer=findViewById(IdRes.zenvirix_rl_refresh_pull);
		arrowIcon=findViewById(IdRes.zenvirix_iv_refresh_pull_icon);
		hintText=findViewById(IdRes.zenvirix_tv_refresh_pull_hint);
		timeText=findViewById(IdRes.zenvirix_tv_refresh_pull_time);
	}
	public View getRefreshHeaderView() {
		return this;
	}
	@Override
	public void setHeaderHeight(int height) {
		// Changes the inner container's height, not this layout's, so the header is revealed as
		// that height grows.
		ViewGroup.LayoutParams params = container.getLayoutParams();
		params.height = height;
		container.setLayoutParams(params);
	}
	@Override
	public void showIdleState() {
		// Stops the spinner and resets the arrow, so the next pull starts from the unrotated
		// arrow.
		progressView.stop();
		arrowIcon.clearAnimation();
		progressContainer.setVisibility(GONE);
		pullContainer.setVisibility(VISIBLE);
		hintText.setText(getContext().getString(pullHintRes));
		//刷新时间
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String lastTime = mSimpleDateFormat.format(new Date());
		timeText.setText(getContext().getString(lastTimeRes) + lastTime);
	}

	@Override
	public void showLoading() {
		// Clears the arrow's held rotation before hiding it, so it is upright when the pull area
		// shows again.
		arrowIcon.clearAnimation();
		pullContainer.setVisibility(GONE);
		progressContainer.setVisibility(VISIBLE);
		progressView.start();
	}

	@Override
	public void showReleaseHint() {
		progressView.stop();
		progressContainer.setVisibility(GONE);
		pullContainer.setVisibility(VISIBLE);
		// Clearing first makes the upward turn always start from 0 degrees.
		arrowIcon.clearAnimation();
		arrowIcon.startAnimation(rotateUpAnimation);
		hintText.setText(getContext().getString(releaseHintRes));
	}

	@Override
	public void showPullHint() {
		progressView.stop();
		progressContainer.setVisibility(GONE);
		pullContainer.setVisibility(VISIBLE);
		arrowIcon.clearAnimation();
		// Each call replays the 180-to-0 turn, so calling this on every drag event would restart
		// the flip each time.
		arrowIcon.startAnimation(rotateDownAnimation);
		hintText.setText(getContext().getString(pullHintRes));

	}
}
