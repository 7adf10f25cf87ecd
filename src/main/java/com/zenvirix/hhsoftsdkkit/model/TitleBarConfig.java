/*
 * Global settings kept in public fields with defaults. Callers change the fields directly, and
 * nothing here checks the color strings.
 */
package com.zenvirix.hhsoftsdkkit.model;

/**
 * 标题栏的全局配置;颜色为"#RRGGBB"形式的字符串,尺寸单位为dp,文字大小单位为sp
 */
public class TitleBarConfig {
	/** 背景图片,不为0时代替背景色 */
	public int backgroundResource = 0;
	public String backgroundColor = "#FFFFFF";
	public int titleBarHeight = 48;
	public int backDrawable = 0;
	public float titleTextSize = 18;
	public String titleTextColor = "#333333";
	public int titleDrawable = 0;
	public float rightTextSize = 15;
	public String rightTextColor = "#333333";
	/**
	 * Fractional dp, so the default line is half a dp.
	 */
	public float lineHeight = 0.5f;
	public String lineColor = "#E5E5E5";
	public int shadowColor = 0;
	public String navigationBarColor = "#FFFFFF";
}
