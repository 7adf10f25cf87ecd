/*
 * Converts dp to px by the display density, rounding to the nearest pixel. For example, 10dp at
 * density 2.75 gives 28px.
 */
package com.zenvirix.hhsoftsdkkit.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtils {
	/**
	 * dp转px,四舍五入
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
