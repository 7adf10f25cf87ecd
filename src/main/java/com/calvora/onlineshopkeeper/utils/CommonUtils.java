/*
 * Static helpers for three jobs: opening an advert in the in-app web view, resolving a resource ID
 * from its name and type, and hiding the soft keyboard.
 */
package com.calvora.onlineshopkeeper.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calvora.onlineshopkeeper.base.WebViewHelperActivity;
import com.calvora.onlineshopkeeper.model.user.AdvertInfo;

public class CommonUtils {
    /**
     * 打开广告
     */
    public static void openAdvert(Context context, AdvertInfo info) {
        if (info == null) {
            return;
        }
        // Only advert types "1" and "2" open WebViewHelperActivity, passing the title and link as
        // the "title" and "url" extras; every other type does nothing.
        switch (info.getAdvertType()) {
            case "1":
            case "2":
                Intent webIntent = new Intent(context, WebViewHelperActivity.class);
                webIntent.putExtra("title", info.getAdvertTitle());
                webIntent.putExtra("url", info.getLinkUrl());
                context.startActivity(webIntent);
                break;

        }
    }

    /**
     * 获取响应资源相对应的ID
     *
     * @param context      上下文
     * @param resourceName 资源命名
     * @param type         类型
     * @return 资源相对应的ID
     */
    public static int getResourceId(Context context, String resourceName, String type) {
        // Builds a fully qualified name such as "<package>:drawable/icon", so the type and package
        // arguments can be passed as null; getIdentifier returns 0 when no resource matches.
        return context.getResources().getIdentifier(context.getPackageName() + ":" + type + "/" + resourceName, null,
                null);
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Context mActivity, View v) {
        if (v == null) {
            return;
        }
        InputMethodManager im = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


}
