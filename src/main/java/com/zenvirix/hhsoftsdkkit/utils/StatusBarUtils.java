/*
 * Colors the status bar of an Activity's window on Lollipop and later, and switches its icons
 * between dark and light on Marshmallow and later. It does this by setting window flags and system
 * UI visibility flags on the decor view.
 */
package com.zenvirix.hhsoftsdkkit.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏
 */
public class StatusBarUtils {
	/**
	 * 设置状态栏颜色。颜色为透明时内容延伸到状态栏下面,由页面自己留出状态栏的高度。
	 *
	 * @param activity 页面
	 * @param colorRes 颜色资源
	 * @param darkText 状态栏文字是否为深色(6.0以上有效)
	 * @return 是否设置成功;5.0以下不能设置,返回false
	 */
	public static boolean setStatusBarColor(Activity activity, int colorRes, boolean darkText) {
		if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return false;
		}
		Window window = activity.getWindow();
		int color = ContextCompat.getColor(activity, colorRes);
		// The status bar color only shows once the translucent-status flag is cleared and the
		// window is told to draw the system bar backgrounds. This order follows the platform's
		// requirement for setStatusBarColor.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(color);
		// Starting from the current visibility flags keeps flags other than the ones changed here.
		int flags = window.getDecorView().getSystemUiVisibility();
		if (Color.alpha(color) == 0) {
			// A color with alpha 0 lets the layout extend under the status bar, with STABLE
			// keeping the insets steady. A color that is not transparent adds nothing here.
			flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (darkText) {
				flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			} else {
				// Clearing the light-status flag brings back light icons if an earlier call had
				// set dark ones.
				flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			}
		}
		window.getDecorView().setSystemUiVisibility(flags);
		return true;
	}
}
