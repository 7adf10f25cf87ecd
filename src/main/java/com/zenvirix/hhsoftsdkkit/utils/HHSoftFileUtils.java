/*
 * Small file-system checks: whether external storage is mounted for reading and writing, and
 * making sure a directory exists.
 */
package com.zenvirix.hhsoftsdkkit.utils;

import android.os.Environment;

import java.io.File;

/**
 * 文件和目录工具
 */
public class HHSoftFileUtils {
	/**
	 * 外部存储是否可用（已挂载且可读写）
	 */
	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 创建目录（包括不存在的上级目录）
	 *
	 * @return 目录已存在或创建成功
	 */
	public static boolean createDirectory(String path) {
		File dir = new File(path);
		// An existing directory short-circuits the check, so mkdirs runs only when the directory
		// is missing. The result is false if the path is an existing plain file.
		return dir.isDirectory() || dir.mkdirs();
	}
}
