/*
 * Reads the app's version name from the package manager and returns the package name as the prefix
 * for request signatures.
 */
package com.zenvirix.hhsoftsdkkit.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppInfoUtils {
	/**
	 * 版本名称，取不到时返回""
	 */
	public static String getVersionName(Context context) {
		try {
			String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			// A package can declare no version name, so null becomes "" just as a lookup failure
			// does.
			return versionName == null ? "" : versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 接口签名的前缀：应用的包名，每个应用不同
	 */
	public static String getSignPrefix(Context context) {
		return context.getPackageName();
	}
}
