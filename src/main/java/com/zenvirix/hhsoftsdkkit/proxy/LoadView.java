package com.zenvirix.hhsoftsdkkit.proxy;

import android.view.View;

import com.zenvirix.hhsoftsdkkit.model.BackgroundColor;

/**
 * 加载视图:覆盖在帧布局上,按状态显示加载中、失败、暂无数据,成功时移除
 */
public interface LoadView {
	/**
	 * 设置加载视图的背景色
	 */
	void setBackgroundColor(BackgroundColor color);

	/**
	 * 切换加载状态
	 */
	void setStatus(HHSoftLoadStatus status);

	/**
	 * 为指定状态设置点击事件
	 */
	void setClickListener(HHSoftLoadStatus status, View.OnClickListener listener);
}
