package com.calvora.onlineshopkeeper.model;

import java.io.Serializable;

/**
 * A file the server kept, with the URL it serves it under.
 */
public class UploadFileReturnInfo implements Serializable {
	/**
	 * The only field, a String, so serializing needs nothing more.
	 */
	private String imgUrl;
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
