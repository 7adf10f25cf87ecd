package com.zenvirix.hhsoftsdkkit.utils;

import android.util.Log;

/**
 * Writes tagged lines to the Android log.
 */
public class LogUtils {
	/**
	 * Info level; debug uses Log.d for lower-priority lines.
	 */
	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
}
