/*
 * An ImageView that spins its own image around its centre without end, at one turn per 800 ms,
 * until stopped.
 */
package com.zenvirix.hhsoftsdkkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 旋转的加载圈
 */
public class HHSoftLoadingCircleView extends AppCompatImageView {
	private RotateAnimation rotation;

	public HHSoftLoadingCircleView(Context context) {
		this(context, null);
	}

	public HHSoftLoadingCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 开始旋转
	 */
	public void start() {
		// The animation is built on the first start and reused afterwards. Pivots at 0.5 relative
		// to self put the rotation at the view's centre.
		if (rotation == null) {
			rotation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotation.setDuration(800);
			rotation.setRepeatCount(Animation.INFINITE);
			// A linear interpolator keeps the speed constant, so the repeats join without easing
			// at each turn.
			rotation.setInterpolator(new LinearInterpolator());
		}
		startAnimation(rotation);
	}

	/**
	 * 停止旋转
	 */
	public void stop() {
		// clearAnimation drops the rotation. A later start() begins again from 0 degrees.
		clearAnimation();
	}
}
