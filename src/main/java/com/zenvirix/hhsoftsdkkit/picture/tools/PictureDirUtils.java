package com.zenvirix.hhsoftsdkkit.picture.tools;

import android.os.Build;

/**
 * 图片目录相关
 */
public class PictureDirUtils {
	/**
	 * Whether pictures meant for other apps (crop output, saved pictures) go straight into the
	 * public Pictures directory rather than a folder of the app's own: from Android 11 on, a file
	 * there is registered with MediaStore so that the system apps can reach it.
	 */
	public static boolean useRootPictureDir() {
		// R is API 30 (Android 11). Older devices get false and keep the app's own folder.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
	}
}
