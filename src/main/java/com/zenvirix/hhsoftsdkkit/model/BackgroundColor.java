package com.zenvirix.hhsoftsdkkit.model;

import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;

import java.util.Map;

/**
 * 加载视图的配置:背景色,以及按状态替换默认图片和文字的提示
 */
public class BackgroundColor {
	/** 背景色,如"#FFFFFF" */
	public String color = "#FFFFFF";
	/** 各状态的提示,为null时使用默认提示 */
	public Map<HHSoftLoadStatus, LoadPrompt> prompts;
}
