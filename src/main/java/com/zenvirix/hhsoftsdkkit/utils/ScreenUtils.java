/*
 * Reads the screen's pixel width and height from the display metrics, and the status bar height
 * from the platform's dimension resource.
 */
package com.zenvirix.hhsoftsdkkit.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {
	/**
	 * 屏幕宽度,单位px
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 屏幕高度,单位px
	 */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 状态栏高度,单位px;取不到时为0
	 */
	public static int getStatusBarHeight(Context context) {
		// Looks up the system dimen by name in the "android" package. A missing resource gives id
		// 0, which yields 0 px.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
	}
}
