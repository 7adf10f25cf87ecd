/*
 * Constants for the media type to pick. ofImage and ofVideo just return the matching one. Any
 * other value makes forResult offer images and videos together.
 */
package com.zenvirix.hhsoftsdkkit.picture.config;

/**
 * 图片选择器可选择的媒体类型（chooseMode）
 */
public class PictureTypeConfig {
	/**
	 * 图片
	 */
	public static final int TYPE_IMAGE = 1;
	/**
	 * 视频
	 */
	public static final int TYPE_VIDEO = 2;

	public static int ofImage() {
		return TYPE_IMAGE;
	}

	public static int ofVideo() {
		return TYPE_VIDEO;
	}
}
