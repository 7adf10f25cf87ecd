package com.zenvirix.customview.pager.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播图的一页:创建页面的视图,再把数据绑定到这个视图
 *
 * @param <T> 页面的数据类型
 */
public interface BannerViewHolder<T> {
	/**
	 * 创建页面的视图
	 */
	View createView(Context context);

	/**
	 * 把第position项数据绑定到createView创建的视图
	 */
	void bindImage(Context context, int position, T data);
}
