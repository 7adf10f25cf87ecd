/*
 * Fetches explanation entry "17" and shows its HTML content in a WebView. reload maps code 100 to
 * the page plus SUCCESS, 101 to NODATA, and any other code or a network failure to FAILED.
 */
package com.calvora.onlineshopkeeper.activity.user.center;

import android.os.Bundle;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.ExplainInfo;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;

import app.api.SystemApi;
import app.binding.ActivityBecomeBigShopkeeperBinding;
import app.base.BaseLoadActivity2;

import retrofit2.Call;

/**
 * 申请成为大店店主
 */
public class UserBecomeBigShopkeeper extends BaseLoadActivity2 {
    private ActivityBecomeBigShopkeeperBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBarManager().getTitleTextView().setText(R.string.center_order_become_big_shopkeeper);
        binding = ActivityBecomeBigShopkeeperBinding.inflate(getLayoutInflater());
        getFrameContainer().addView(binding.getRoot());
        //无数据时点击重新加载
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
        //加载中
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }

    @Override
    protected void reload() {
        Call call = SystemApi.getExplainSettingDetail("17", (call1, response) -> {
            switch (response.code) {
                case 100:
                    // A code-100 response is expected to carry an ExplainInfo, whose content is
                    // inserted as it is.
                    loadHtml(((ExplainInfo) response.object).getExplainContent());
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
                    break;
                case 101:
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.NODATA);
                    break;
                default:
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
                    break;
            }
        }, (call1, error) -> getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED));
        addCall("explainSettingDetail", call);
    }

    /**
     * Wraps the server's HTML body in a page with a device-width viewport and a style that caps
     * images at the screen width, so wide images scale down to fit. The base URL is null, so
     * relative links in the content do not resolve against any site.
     */
    private void loadHtml(String data) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        String html = head + "<body>" + data + "</body></html>";
        binding.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
