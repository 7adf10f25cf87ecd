/*
 * Gathers a store's details: identity and logo, address and coordinates, follow, sale and browse
 * counts, notice, telephone, distance and status flags. It also holds lists of gallery images,
 * goods classes, monitor entries and labels. Only getters and setters act on this state, and
 * nothing is derived; for example, distance is not computed from the coordinates. Unlike
 * StoreGalleyInfo and MonitorInfo, this class does not implement Parcelable.
 */
package com.calvora.onlineshopkeeper.model.user;

import java.util.List;

/**
 * 店铺详情
 */
public class StoreDetailInfo {

	private String storeID;
	private String storeName;
	private String storeLogo;
	/**
	 * followNum, monthSaleNum and browseNum are text, so sorting or summing them needs the caller
	 * to parse them first.
	 */
	private String followNum;
	private String monthSaleNum;
	private String browseNum;
	private String storeAddress;
	private String isFollow;
	private String storeNotice;
	private String storeTelphone;
	/**
	 * Longitude and latitude are Strings with no range check, and they are set independently, so
	 * one can be present without the other.
	 */
	private String longitude;
	private String latitude;
	private List<StoreGalleyInfo> galleryList;
	private List<StoreGoodsClassInfo> classList;
	private String distance;
	/**
	 * isDisable, isFollow and isRest are String flags whose accepted values are not fixed by this
	 * class.
	 */
	private String isDisable;
    private String isRest;
	/**
	 * All four lists start null and are kept by reference, so each getter returns the same list
	 * its setter received.
	 */
	private List<MonitorInfo> monitorList;
	private List<LabelInfo> labelList;

	

	public String getBrowseNum() {
		return browseNum;
	}

	public List<StoreGoodsClassInfo> getClassList() {
		return classList;
	}

	public String getDistance() {
		return distance;
	}

	public String getFollowNum() {
		return followNum;
	}

	public List<StoreGalleyInfo> getGalleryList() {
		return galleryList;
	}

	public String getIsDisable() {
		return isDisable;
	}

	public String getIsFollow() {
		return isFollow;
	}

	public String getIsRest() {
		return isRest;
	}

	public List<LabelInfo> getLabelList() {
		return labelList;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public List<MonitorInfo> getMonitorList() {
		return monitorList;
	}

	public String getMonthSaleNum() {
		return monthSaleNum;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public String getStoreID() {
		return storeID;
	}

	public String getStoreLogo() {
		return storeLogo;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getStoreNotice() {
		return storeNotice;
	}

	public String getStoreTelphone() {
		return storeTelphone;
	}

	public void setBrowseNum(String browseNum) {
		this.browseNum = browseNum;
	}

	public void setClassList(List<StoreGoodsClassInfo> classList) {
		this.classList = classList;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setFollowNum(String followNum) {
		this.followNum = followNum;
	}

	public void setGalleryList(List<StoreGalleyInfo> galleryList) {
		this.galleryList = galleryList;
	}

	public void setIsDisable(String isDisable) {
		this.isDisable = isDisable;
	}

	public void setIsFollow(String isFollow) {
		this.isFollow = isFollow;
	}

	public void setIsRest(String isRest) {
		this.isRest = isRest;
	}

	public void setLabelList(List<LabelInfo> labelList) {
		this.labelList = labelList;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMonitorList(List<MonitorInfo> monitorList) {
		this.monitorList = monitorList;
	}

	public void setMonthSaleNum(String monthSaleNum) {
		this.monthSaleNum = monthSaleNum;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public void setStoreID(String storeID) {
		this.storeID = storeID;
	}

	public void setStoreLogo(String storeLogo) {
		this.storeLogo = storeLogo;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setStoreNotice(String storeNotice) {
		this.storeNotice = storeNotice;
	}

	public void setStoreTelphone(String storeTelphone) {
		this.storeTelphone = storeTelphone;
	}

	/**
	 * 标签
	 */
	public class LabelInfo {
		/**
		 * LabelInfo is a non-static inner class, so creating one needs an enclosing
		 * StoreDetailInfo instance, as in outer.new LabelInfo(). Each LabelInfo also keeps a
		 * reference to that instance.
		 */
		private String labelID;
		private String labelContent;

		public String getLabelContent() {
			return labelContent;
		}

		public String getLabelID() {
			return labelID;
		}

		public void setLabelContent(String labelContent) {
			this.labelContent = labelContent;
		}

		public void setLabelID(String labelID) {
			this.labelID = labelID;
		}

	}
}
