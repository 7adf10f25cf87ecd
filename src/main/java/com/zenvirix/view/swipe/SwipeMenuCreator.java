package com.zenvirix.view.swipe;

/**
 * Fills the swipe menu of the rows of one view type; returns false when those rows have no menu.
 */
public interface SwipeMenuCreator {
	/**
	 * Called once per new row view, not per position; recycled rows keep the menu they were made
	 * with.
	 */
	boolean create(SwipeMenu menu, int viewType);
}
