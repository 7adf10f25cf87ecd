/*
 * An immutable pair, set once by the constructor: a drawable resource id and a message.
 */
package com.zenvirix.hhsoftsdkkit.model;

/**
 * 某一加载状态显示的图片和文字
 */
public class LoadPrompt {
	private int drawableId;
	private String message;

	public LoadPrompt(int drawableId, String message) {
		this.drawableId = drawableId;
		this.message = message;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public String getMessage() {
		return message;
	}
}
