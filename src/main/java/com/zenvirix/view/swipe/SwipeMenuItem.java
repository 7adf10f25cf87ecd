package com.zenvirix.view.swipe;

import android.content.Context;

/**
 * One button of a row's swipe menu: its width in pixels and its icon.
 */
public class SwipeMenuItem {
	private final Context context;
	/**
	 * Width in pixels; the menu's total width is the sum of its items' widths.
	 */
	private int width;
	/**
	 * 0 leaves the button without an image.
	 */
	private int icon;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}
