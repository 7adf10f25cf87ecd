package com.zenvirix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager for use inside a vertical ScrollView: once a drag is mostly sideways, the parents
 * are kept from taking it over, so the pages still turn under a scrolling screen.
 */
public class CustomViewPager extends ViewPager {
	private final int touchSlop;
	private float downX;
	private float downY;

	public CustomViewPager(Context context) {
		this(context, null);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Start point of this gesture; the parent resets any disallow request on the next
				// down.
				downX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = Math.abs(ev.getX() - downX);
				float dy = Math.abs(ev.getY() - downY);
				// Needs more than the touch slop sideways and more sideways than vertical
				// movement, so vertical drags still reach the ScrollView.
				if (dx > touchSlop && dx > dy) {
					// 横向滑动，不让父控件拦截
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
