/*
 * Shows short toasts from a string resource through one lazily created instance. Each new toast
 * cancels the previous one, so messages never queue up.
 */
package com.zenvirix.hhsoftsdkkit.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示;新的提示代替正在显示的提示
 */
public class ToastUtils {
	/**
	 * volatile makes the double-checked locking in getInstance publish a fully built instance to
	 * every thread.
	 */
	private static volatile ToastUtils instance;
	private Toast toast;

	private ToastUtils() {
	}

	public static ToastUtils getInstance() {
		if (instance == null) {
			synchronized (ToastUtils.class) {
				if (instance == null) {
					instance = new ToastUtils();
				}
			}
		}
		return instance;
	}

	public void showToast(Context context, int stringId) {
		if (toast != null) {
			toast.cancel();
		}
		// The application context is used, so the Toast kept in this singleton holds no reference
		// to an Activity.
		toast = Toast.makeText(context.getApplicationContext(), stringId, Toast.LENGTH_SHORT);
		toast.show();
	}
}
