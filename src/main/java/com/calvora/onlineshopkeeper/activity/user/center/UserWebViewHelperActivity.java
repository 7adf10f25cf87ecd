package com.calvora.onlineshopkeeper.activity.user.center;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.ExplainInfo;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.view.X5WebView;

import app.api.SystemApi;
import app.base.BaseLoadActivity2;

/**
 * 说明页面：explainID对应服务器的说明（协议、政策、关于我们），没有explainID时显示传入的content
 */
public class UserWebViewHelperActivity extends BaseLoadActivity2 {
    private X5WebView webView;
    private String explainID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBarManager().getTitleTextView().setText(getIntent().getStringExtra("explainTittle"));
        View view = View.inflate(getActivityContext(), R.layout.hhsoft_base_activity_webview_help, null);
        findViewCompat(view, R.id.progressBar).setVisibility(View.GONE);
        webView = findViewCompat(view, R.id.wv_helper);
        getFrameContainer().addView(view);
        explainID = getIntent().getStringExtra("explainID");
        // "-1" and no id mean the text came with the intent.
        if (TextUtils.isEmpty(explainID) || "-1".equals(explainID)) {
            showHtml(getIntent().getStringExtra("content"));
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
        } else {
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
        }
    }

    @Override
    protected void reload() {
        if (TextUtils.isEmpty(explainID) || "-1".equals(explainID)) {
            return;
        }
        addCall("explainSettingDetail", SystemApi.getExplainSettingDetail(explainID, (call, response) -> {
            if (100 == response.code) {
                showHtml(((ExplainInfo) response.object).getExplainContent());
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
            } else if (101 == response.code) {
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
            } else {
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
            }
        }, (call, throwable) -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED)));
    }

    private void showHtml(String content) {
        webView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
    }
}
