package com.calvora.onlineshopkeeper.model.user;

/**
 * A picture of a goods gallery.
 */
public class GalleyInfo {
	private String galleryID;
	private String imgUrl;
	public String getGalleryID() {
		return galleryID;
	}
	public void setGalleryID(String galleryID) {
		this.galleryID = galleryID;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
