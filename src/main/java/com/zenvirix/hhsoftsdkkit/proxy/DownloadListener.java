package com.zenvirix.hhsoftsdkkit.proxy;

/**
 * 文件下载的回调:写文件时回调进度,写完后回调成功或失败
 */
public interface DownloadListener {
	/**
	 * 下载进度,0到100
	 */
	void onProgress(int progress);

	/**
	 * 下载或保存失败
	 */
	void onFailed(String reason);

	/**
	 * 文件已保存
	 */
	void onSuccess();
}
