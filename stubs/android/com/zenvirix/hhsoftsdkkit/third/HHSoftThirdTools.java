// Stand-in for the HHSoft SDK's third-party tools (WeChat/QQ/Weibo share): sharing does nothing visible.
package com.zenvirix.hhsoftsdkkit.third;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方分享。没有微信、QQ、微博客户端与开放平台，分享不做任何可见的事。
 */
public class HHSoftThirdTools {
    private static final HHSoftThirdTools INSTANCE = new HHSoftThirdTools();

    private final Map<String, String> appIds = new HashMap<>();

    private HHSoftThirdTools() {
    }

    public static HHSoftThirdTools getInstance() {
        return INSTANCE;
    }

    /**
     * 记下各平台的 appid
     */
    public static void init(Context context, Map<String, String> ids) {
        synchronized (INSTANCE.appIds) {
            INSTANCE.appIds.clear();
            if (ids != null) {
                INSTANCE.appIds.putAll(ids);
            }
        }
    }

    private static HHSoftShareInfo lastShare;

    /**
     * 分享到第 platform 个平台（0 微信，1 朋友圈，2 QQ，3 QQ空间，4 微博）：没有平台可分享，只记下所分享的内容
     */
    public void thirdShare(int platform, HHSoftShareInfo info) {
        synchronized (HHSoftThirdTools.class) {
            lastShare = info;
        }
    }

    /**
     * 最近一次分享的内容，供运行查看；没有分享过为 null
     */
    public static synchronized HHSoftShareInfo getLastShare() {
        return lastShare;
    }
}
