package com.zenvirix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose height follows its current page: each measure takes the height of the page
 * shown, again whenever another page is selected (call requestLayout after a page's content
 * changes). setScroll(false) blocks swiping; setCurrentItem still turns the page.
 */
public class AutoHeightViewPager extends ViewPager {
	private boolean scroll = true;

	public AutoHeightViewPager(Context context) {
		this(context, null);
	}

	public AutoHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 切换页面后按新页面的高度重新测量
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				requestLayout();
			}
		});
	}

	/**
	 * 设置是否可以左右滑动
	 */
	public void setScroll(boolean scroll) {
		this.scroll = scroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false from both methods stops a drag whether it starts on a page or on the
		// pager itself.
		return scroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scroll && super.onTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The first pass lays out the pages (and adds them, current page first).
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		View page = currentPage();
		if (page == null) {
			// With no page yet, for example an empty adapter, the size from the first pass stands.
			return;
		}
		int pageWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		// Width is fixed to the pager's content width; height is left unspecified so the page
		// reports its full height.
		page.measure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = page.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
		// Second pass with exactly that height; the padding is added back so the page isn't cut
		// off.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	/**
	 * The page laid out at the current item's place: page i sits i page widths (plus margins) from
	 * the left. Before the first layout every page is at 0, and the first one added is the current.
	 */
	private View currentPage() {
		// For example, with padding 0, width 1080 and margin 20, item 2 is expected at left 2200.
		int target = getPaddingLeft() + getCurrentItem()
				* (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin());
		View best = null;
		int bestDistance = Integer.MAX_VALUE;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			if (lp.isDecor || child.getVisibility() == GONE) {
				continue;
			}
			// The closest left wins. Before the first layout every page is at 0, so the first page
			// added wins the tie.
			int distance = Math.abs(child.getLeft() - target);
			if (distance < bestDistance) {
				best = child;
				bestDistance = distance;
			}
		}
		return best;
	}
}
