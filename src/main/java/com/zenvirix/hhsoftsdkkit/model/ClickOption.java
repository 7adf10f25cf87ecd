/*
 * A plain mutable holder with no checks. A null listener is stored as given, and either field can
 * be replaced later through its setter.
 */
package com.zenvirix.hhsoftsdkkit.model;

import android.view.View;

/**
 * 某一加载状态的点击事件;obtainEventsEqual为true时事件设置在图片上,否则设置在整个加载视图上
 */
public class ClickOption {
	private View.OnClickListener clickListener;
	private boolean obtainEventsEqual;

	public ClickOption(View.OnClickListener clickListener, boolean obtainEventsEqual) {
		this.clickListener = clickListener;
		this.obtainEventsEqual = obtainEventsEqual;
	}

	public View.OnClickListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public boolean isObtainEventsEqual() {
		return obtainEventsEqual;
	}

	public void setObtainEventsEqual(boolean obtainEventsEqual) {
		this.obtainEventsEqual = obtainEventsEqual;
	}
}
