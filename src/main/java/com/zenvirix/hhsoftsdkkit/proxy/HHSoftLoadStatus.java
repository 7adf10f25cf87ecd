package com.zenvirix.hhsoftsdkkit.proxy;

/**
 * 加载视图的状态
 */
public enum HHSoftLoadStatus {
	/** 加载中 */
	LOADING,
	/** 加载失败 */
	FAILED,
	/** 暂无数据 */
	NODATA,
	/** 加载成功,移除加载视图 */
	SUCCESS
}
