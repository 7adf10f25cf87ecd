/*
 * Measures a ListView at the full height of all its rows, so the scrolling parent does all the
 * scrolling.
 */
package com.zenvirix.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度随内容展开的ListView,用于嵌套在滚动布局中
 */
public class HHAtMostListView extends ListView {
	public HHAtMostListView(Context context) {
		super(context);
	}

	public HHAtMostListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by two keeps the size clear of the top two bits, where a MeasureSpec
		// stores its mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
