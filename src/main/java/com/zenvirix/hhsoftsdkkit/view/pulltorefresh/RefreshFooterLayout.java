/*
 * Footer view for load-more lists that inflates its layout into itself and starts or stops a
 * loading circle on request. initView runs in the constructor and sets loadingView, which
 * startLoading and stopLoading need.
 */
package com.zenvirix.hhsoftsdkkit.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvirix.hhsoftsdkkit.proxy.LoadMoreView;
import com.zenvirix.hhsoftsdkkit.view.HHSoftLoadingCircleView;

import app.resource.IdRes;
import app.resource.LayoutRes;

public class RefreshFooterLayout extends LinearLayout implements LoadMoreView {
	private View                    container;
	private HHSoftLoadingCircleView loadingView;//加载动画展示
	public RefreshFooterLayout(Context context) {
		this(context, null);
	}

	public RefreshFooterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		View view =inflate(context, LayoutRes.hhsoft_include_refresh_list_footer,this);
		container = view.findViewById(IdRes.hh_ll_refresh_container);
		loadingView =view.findViewById(IdRes.zenvirix_iv_refresh_loadmore_icon);
	}

	/**
	 * Returns the layout itself, so the caller adds this view to the list directly.
	 */
	public View getRefreshFooterView() {
		return this;
	}
	@Override
	public void startLoading() {
		loadingView.start();
	}

	@Override
	public void stopLoading() {
		loadingView.stop();
	}

}
