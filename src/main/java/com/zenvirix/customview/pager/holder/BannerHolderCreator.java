/*
 * Single-method factory interface, so a lambda or method reference can implement it.
 */
package com.zenvirix.customview.pager.holder;

/**
 * 为轮播图的每一页创建一个新的BannerViewHolder
 */
public interface BannerHolderCreator {
	BannerViewHolder createViewHolder();
}
