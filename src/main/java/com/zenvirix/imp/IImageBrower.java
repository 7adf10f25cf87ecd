package com.zenvirix.imp;

import java.io.Serializable;

/**
 * A picture that the banner and the picture browser can show. The browser gets its list through
 * an Intent extra, so every picture is Serializable.
 */
public interface IImageBrower extends Serializable {
	/**
	 * 原图地址（横幅显示）
	 */
	String sourceImage();

	/**
	 * 大图地址（图片浏览器显示）
	 */
	String bigImage();
}
