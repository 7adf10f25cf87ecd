/*
 * Single-method callback, so a lambda can implement it; the data is untyped.
 */
package com.zenvirix.hhsoftsdkkit.proxy;

/**
 * 列表数据加载完成的回调;data为null表示加载失败,空列表表示暂无数据
 */
public interface LoadCallback {
	void onLoaded(Object data);
}
