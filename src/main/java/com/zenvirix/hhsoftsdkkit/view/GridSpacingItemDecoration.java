/*
 * Adds gaps between the cells of a RecyclerView grid of spanCount columns, and with includeEdge
 * also along the outer edges. The column comes from position % spanCount, so each item is taken to
 * fill one column.
 */
package com.zenvirix.hhsoftsdkkit.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

	private int     spanCount;
	private int     spacing;
	private boolean includeEdge;

	public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
		this.spanCount = spanCount;
		this.spacing = spacing;
		this.includeEdge = includeEdge;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
	                           RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		int position = parent.getChildAdapterPosition(view); // item position
		int column = position % spanCount;//所占的列

		if (includeEdge) {
			// Example, spanCount 3 and spacing 30: left/right are 30/10, 20/20 and 10/30, so
			// neighbouring gaps add up to 30.
			outRect.left = spacing - column * spacing / spanCount;
			outRect.right = (column + 1) * spacing / spanCount;
			if (position < spanCount) { // top edge
				outRect.top = spacing;
			}
			outRect.bottom = spacing; // item bottom
		} else {
			// Same example without edges: 0/20, 10/10 and 20/0, so the outer sides get no gap.
			outRect.left = column * spacing / spanCount;
			outRect.right = spacing - (column + 1) * spacing / spanCount;
			if (position >= spanCount) {
				outRect.top = spacing; // item top
			}
		}
	}

}
