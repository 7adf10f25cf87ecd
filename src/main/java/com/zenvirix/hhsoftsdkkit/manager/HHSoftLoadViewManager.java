/*
 * Picks one LoadView implementation from the LoadMode and applies the shared loadViewConfig to it
 * once, at construction. After that, it only forwards status changes and per-status click
 * listeners to that view.
 */
package com.zenvirix.hhsoftsdkkit.manager;

import android.view.View;

import com.zenvirix.hhsoftsdkkit.model.BackgroundColor;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadView;

/**
 * 加载视图管理器:按加载样式创建加载视图,覆盖在帧布局上切换加载中、失败、暂无数据和成功。
 * 失败时点击加载视图重新进入加载中,并回调LoadViewListener.onLoading,由页面重新请求数据。
 */
public class HHSoftLoadViewManager {
	/**
	 * 加载样式
	 */
	public enum LoadMode {
		/** 图片和文字 */
		DEFAULT,
		/** 进度动画和文字 */
		PROGRESS,
		/** 状态图片、进度动画和文字 */
		PROGRESS_AND_DRAWABLE
	}

	/**
	 * 进入加载中状态时回调
	 */
	public interface LoadViewListener {
		void onLoading();
	}

	/**
	 * 全局的加载视图配置,在创建管理器之前修改才对其生效
	 */
	public static final BackgroundColor loadViewConfig = new BackgroundColor();

	/**
	 * Fixed for the lifetime of the manager. Every call goes to this one view.
	 */
	private final LoadView loadView;

	/**
	 * @param mode      加载样式
	 * @param container 帧布局,加载视图添加在其上
	 * @param listener  进入加载中状态时回调
	 */
	public HHSoftLoadViewManager(LoadMode mode, View container, LoadViewListener listener) {
		// A null mode throws NullPointerException at this switch. PROGRESS and any value not
		// matched above both get LoadViewSimple.
		switch (mode) {
			case DEFAULT:
				loadView = new DefaultLoadView(container.getContext(), container, listener);
				break;
			case PROGRESS_AND_DRAWABLE:
				loadView = new LoadViewWithDrawable(container.getContext(), container, listener);
				break;
			case PROGRESS:
			default:
				loadView = new LoadViewSimple(container.getContext(), container, listener);
				break;
		}
		// The config is read here, right after creation and before any status is set.
		loadView.setBackgroundColor(loadViewConfig);
	}

	/**
	 * 切换加载状态
	 */
	public void changeLoadState(HHSoftLoadStatus status) {
		loadView.setStatus(status);
	}

	/**
	 * 为失败或暂无数据状态设置点击事件,代替默认行为
	 */
	public void setStatusClickListener(HHSoftLoadStatus status, View.OnClickListener listener) {
		loadView.setClickListener(status, listener);
	}
}
