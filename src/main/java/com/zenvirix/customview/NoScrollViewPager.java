/*
 * Stops a ViewPager from reacting to touches: both touch hooks return false, so swipes pass
 * through and pages change only from code.
 */
package com.zenvirix.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能左右滑动的ViewPager,只能通过setCurrentItem切换
 */
public class NoScrollViewPager extends ViewPager {
	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false keeps the pager from taking touches away from its children.
		return false;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public void setCurrentItem(int item) {
		// Switching by code jumps straight to the page.
		super.setCurrentItem(item, false);
	}
}
