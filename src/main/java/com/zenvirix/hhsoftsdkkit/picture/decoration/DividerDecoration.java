/*
 * getItemOffsets reserves dividerSize below or to the right of every item except the last. onDraw
 * fills that gap with the paint color, drawing under the children. Both use isLast, so the gaps
 * and the painted bars match. Any orientation other than 0 is treated as a left-to-right list.
 */
package com.zenvirix.hhsoftsdkkit.picture.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView的分割线：条目之间留出给定宽度的间隔并填上颜色（最后一个条目之后没有）。
 * orientation 0 为上下排列的列表（横线），1 为左右排列的列表（竖线）。
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
	private final int orientation;
	private final int dividerSize;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DividerDecoration(Context context, int orientation, int dividerSize, int color) {
		this.orientation = orientation;
		this.dividerSize = dividerSize;
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
	}

	private boolean isLast(View view, RecyclerView parent) {
		RecyclerView.Adapter<?> adapter = parent.getAdapter();
		int position = parent.getChildAdapterPosition(view);
		// Also treated as last: a missing adapter, or a view with no adapter position, such as one
		// being removed. No gap is added for these.
		return adapter == null || position == RecyclerView.NO_POSITION || position == adapter.getItemCount() - 1;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (isLast(view, parent)) {
			outRect.set(0, 0, 0, 0);
		} else if (orientation == 0) {
			outRect.set(0, 0, 0, dividerSize);
		} else {
			outRect.set(0, 0, dividerSize, 0);
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (isLast(child, parent)) {
				continue;
			}
			RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
			if (orientation == 0) {
				// The bar spans the child's width and starts below its bottom margin. For example,
				// bottom 200, margin 8 and size 2 fill rows 208 to 210.
				int top = child.getBottom() + lp.bottomMargin;
				c.drawRect(child.getLeft(), top, child.getRight(), top + dividerSize, paint);
			} else {
				// Same rule sideways: the bar starts past the right margin and spans the child's
				// height.
				int left = child.getRight() + lp.rightMargin;
				c.drawRect(left, child.getTop(), left + dividerSize, child.getBottom(), paint);
			}
		}
	}
}
