/*
 * Holds an advert's five string fields and exposes its picture through IImageBrower, which is the
 * type the picture browser pages over.
 */
package com.calvora.onlineshopkeeper.model.user;

import com.zenvirix.imp.IImageBrower;

/**
 * An advert of a banner; advertType "1" and "2" open linkUrl.
 */
public class AdvertInfo implements IImageBrower {
	private String keyID;
	private String advertTitle;
	private String imgUrl;
	private String linkUrl;
	private String advertType;
	public String getKeyID() {
		return keyID;
	}
	public void setKeyID(String keyID) {
		this.keyID = keyID;
	}
	public String getAdvertTitle() {
		return advertTitle;
	}
	public void setAdvertTitle(String advertTitle) {
		this.advertTitle = advertTitle;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public String getAdvertType() {
		return advertType;
	}
	public void setAdvertType(String advertType) {
		this.advertType = advertType;
	}
	/**
	 * sourceImage and bigImage both return imgUrl, so the browser, which loads bigImage, shows the
	 * same picture at either size.
	 */
	@Override
	public String sourceImage() {
		return imgUrl;
	}
	@Override
	public String bigImage() {
		return imgUrl;
	}
}
