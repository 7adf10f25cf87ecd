/*
 * Shows a web page in an X5WebView under a title bar, both taken from the title and url extras of
 * the starting intent. A non-empty url is loaded at once and the load view set to success; without
 * one the screen stays in the loading state. A progress bar tracks loading and hides when it
 * reaches 100.
 */
package com.calvora.onlineshopkeeper.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.calvora.onlineshopkeeper.R;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.view.X5WebView;

import app.base.BaseLoadActivity2;

/**
 * 属性协议等浏览界面
 */
public class WebViewHelperActivity extends BaseLoadActivity2 {

    private ProgressBar progressBar;
    private X5WebView webView;
    private String url;

    /**
     * 为窗口开启硬件加速
     */
    private void enableHardwareAcceleration() {
        try {
            // Sets the hardware-acceleration flag on this window; any failure is ignored and the
            // page still loads.
            getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } catch (Exception e) {

        }
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBarManager().getTitleTextView().setText(getIntent().getStringExtra("title"));
        getFrameContainer().addView(createWebContent());

        // WebView加载web资源  
        url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            loadPage(webView, url);
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
        } else {
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
        }

    }

    public View createWebContent() {
        View view = View.inflate(getActivityContext(), R.layout.hhsoft_base_activity_webview_help,
                null);
        progressBar = findViewCompat(view, R.id.progressBar);
        webView = findViewCompat(view, R.id.wv_helper);
        return view;
    }

    /**
     * Enables hardware acceleration, loads the page, then attaches the chrome client that drives
     * the progress bar: values below 100, for example 40, show the bar at that progress, and 100
     * hides it.
     */
    protected void loadPage(X5WebView x5WebView, String url) {
        enableHardwareAcceleration();
        x5WebView.loadUrl(url);
        x5WebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(x5WebView, newProgress);
            }
        });
    }
}
