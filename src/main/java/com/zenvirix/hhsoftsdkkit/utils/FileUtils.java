/*
 * Copies an InputStream into a file in 8 KB chunks, creating missing parent directories first.
 * After each chunk it reports progress as a whole percentage.
 */
package com.zenvirix.hhsoftsdkkit.utils;

import com.zenvirix.hhsoftsdkkit.proxy.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写
 */
public class FileUtils {
	/**
	 * 把输入流写到文件，写的过程中回调进度
	 *
	 * @param inputStream 输入流，写完后关闭
	 * @param filePath    保存的文件路径，上级目录不存在时创建
	 * @param totalLength 总长度，未知时传-1，此时不回调进度
	 * @param listener    进度回调，可为null
	 * @return 是否写入成功
	 */
	public static boolean saveFile(InputStream inputStream, String filePath, long totalLength, DownloadListener listener) {
		File file = new File(filePath);
		File parent = file.getParentFile();
		// A path with no parent directory component skips directory creation. If mkdirs fails, the
		// method returns false before the stream is touched.
		if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
			return false;
		}
		// Both streams are declared as resources, so the input and the file are closed on success
		// and on an IOException alike.
		try (InputStream in = inputStream; OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			long written = 0;
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
				written += length;
				if (listener != null && totalLength > 0) {
					// The percentage uses long arithmetic and rounds down. After 4096 of 16384
					// bytes, it reports 4096*100/16384 = 25.
					listener.onProgress((int) (written * 100 / totalLength));
				}
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
