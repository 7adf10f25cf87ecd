package com.zenvirix.hhsoftsdkkit.proxy;

import com.zenvirix.hhsoftsdkkit.manager.HHSoftLoadViewManager;

/**
 * 应用提供的加载视图配置
 */
public interface LoadViewProxy {
	/**
	 * 是否显示加载视图
	 */
	boolean showLoadView();

	/**
	 * 加载视图的样式
	 */
	HHSoftLoadViewManager.LoadMode getLoadMode();
}
