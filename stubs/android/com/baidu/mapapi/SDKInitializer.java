// Stand-in for the Baidu map SDK's SDKInitializer.
package com.baidu.mapapi;

import android.content.Context;

/**
 * 地图 SDK 初始化。替身没有密钥校验与引擎，初始化无事可做。
 */
public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
