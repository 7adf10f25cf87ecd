package com.zenvirix.hhsoftsdkkit.proxy;

/**
 * 下拉刷新的头部视图
 */
public interface RefreshHeaderView {
	/** 设置头部的高度(下拉的距离) */
	void setHeaderHeight(int height);

	/** 空闲状态 */
	void showIdleState();

	/** 正在刷新 */
	void showLoading();

	/** 松开刷新 */
	void showReleaseHint();

	/** 下拉刷新 */
	void showPullHint();
}
