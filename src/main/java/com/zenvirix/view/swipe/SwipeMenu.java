package com.zenvirix.view.swipe;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons shown under a list row when it is swiped to the left, filled by a SwipeMenuCreator
 * for the row's view type.
 */
public class SwipeMenu {
	private final Context context;
	private final int viewType;
	/**
	 * Items in the order added; the layout shows them left to right, and a click reports an item's
	 * index in this list.
	 */
	private final List<SwipeMenuItem> menuItems = new ArrayList<>();

	public SwipeMenu(Context context, int viewType) {
		this.context = context;
		this.viewType = viewType;
	}

	public Context getContext() {
		return context;
	}

	public int getViewType() {
		return viewType;
	}

	public void addMenuItem(SwipeMenuItem item) {
		menuItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		// Returns the list itself, not a copy.
		return menuItems;
	}
}
