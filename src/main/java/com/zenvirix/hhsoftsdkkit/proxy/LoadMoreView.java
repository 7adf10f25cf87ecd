/*
 * Two calls for the footer; implementations decide how loading is shown.
 */
package com.zenvirix.hhsoftsdkkit.proxy;

/**
 * 加载更多的底部视图
 */
public interface LoadMoreView {
	void startLoading();

	void stopLoading();
}
