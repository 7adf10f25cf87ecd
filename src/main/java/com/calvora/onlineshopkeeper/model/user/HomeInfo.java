/*
 * Groups five lists for one screen of content: classes, goods, articles, stores and activities
 * (PlayInfo), each with a plain getter and setter. Every list starts null and is stored and
 * returned by reference, with no copying or checks.
 */
package com.calvora.onlineshopkeeper.model.user;

import java.util.List;

public class HomeInfo {
	private List<ClassInfo> classList;
	private List<GoodsInfo> goodsList;
	private List<ArticleInfo> articleList;
	private List<StoreInfo> storeList;
	/**
	 * activityList holds PlayInfo items, which match the type returned by getActivityList.
	 */
	private List<PlayInfo> activityList;

	public List<PlayInfo> getActivityList() {
		return activityList;
	}

	public void setActivityList(List<PlayInfo> activityList) {
		this.activityList = activityList;
	}

	public List<ClassInfo> getClassList() {
		return classList;
	}

	public void setClassList(List<ClassInfo> classList) {
		this.classList = classList;
	}

	public List<GoodsInfo> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<GoodsInfo> goodsList) {
		this.goodsList = goodsList;
	}

	public List<ArticleInfo> getArticleList() {
		return articleList;
	}

	public void setArticleList(List<ArticleInfo> articleList) {
		this.articleList = articleList;
	}

	public List<StoreInfo> getStoreList() {
		return storeList;
	}

	public void setStoreList(List<StoreInfo> storeList) {
		this.storeList = storeList;
	}

}
