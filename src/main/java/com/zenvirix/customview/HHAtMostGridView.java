package com.zenvirix.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容展开的GridView,用于嵌套在滚动布局中
 */
public class HHAtMostGridView extends GridView {
	public HHAtMostGridView(Context context) {
		super(context);
	}

	public HHAtMostGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only the height spec is replaced; the width spec from the parent passes through unchanged.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size lets every row be measured, so nothing needs to scroll.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// MAX_VALUE >> 2 stays inside the size bits below the two MeasureSpec mode bits.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
