package com.zenvirix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web view, on Android's own WebView: JavaScript and DOM storage on, pages fitted to the
 * width, and links opened inside the view.
 */
public class X5WebView extends WebView {

	public X5WebView(Context context) {
		this(context, null);
	}

	public X5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// A plain WebViewClient keeps link taps inside this view; with no client set, the system
		// would hand the URL to another app.
		setWebViewClient(new WebViewClient());
	}
}
