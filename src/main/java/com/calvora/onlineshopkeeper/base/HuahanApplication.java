/*
 * Sets up the app process: installs MultiDex as the base context is attached, fills the shared
 * title bar and load-view styling, starts the push SDK with its service classes, and hands
 * social-platform app keys to the third-party toolkit. It keeps a static reference so
 * getAppContext can serve code with no Context at hand. getResources pins the font scale to 1 so
 * the system font-size setting does not resize the app's text.
 */
package com.calvora.onlineshopkeeper.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.multidex.MultiDex;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.utils.getui.GetuiIntentService;
import com.calvora.onlineshopkeeper.utils.getui.GetuiPushService;
import com.zenvirix.hhsoftsdkkit.manager.HHSoftLoadViewManager;
import com.zenvirix.hhsoftsdkkit.manager.TitleBar;
import com.zenvirix.hhsoftsdkkit.model.TitleBarConfig;
import com.zenvirix.hhsoftsdkkit.third.HHSoftThirdTools;
import com.igexin.sdk.PushManager;

import app.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

public class HuahanApplication extends BaseApplication {
    private static HuahanApplication instance;
    /**
     * Reads the instance set in onCreate, so a call before the application's onCreate has run hits
     * a null reference.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex right after the base context is attached makes classes in secondary
        // dex files loadable before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    protected HHSoftLoadViewManager.LoadMode getLoadMode() {
        return HHSoftLoadViewManager.LoadMode.PROGRESS;
    }

    @Override
    protected boolean isLoadViewEnabled() {
        return false;
    }

    @Override
    protected void initConfig() {
        // 全局配置
        TitleBarConfig config = TitleBar.config;
        // 只配置改变的，其它默认
        config.titleTextSize = 19;
        config.titleTextColor = "#323232";
        config.backgroundColor = "#F7F7F7";
        config.shadowColor = 0;
        config.backDrawable = R.drawable.top_back_black;
        config.navigationBarColor = "#FFFFFF";
        HHSoftLoadViewManager.loadViewConfig.color = "#FFFFFF";
        PushManager.getInstance().initialize(this.getApplicationContext(), GetuiPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GetuiIntentService.class);
        initUnused();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any other scale is rewritten, for example a user setting of 1.3 becomes 1, and
        // updateConfiguration applies it to these Resources before they are returned.
        if (resources != null && resources.getConfiguration().fontScale != 1) {//非默认值
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1; //设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 在设置中修改字体大小的时候，会收到这个回调
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here resets the new font scale to 1 before the superclass passes
        // the configuration on.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Map<String, String> map = new HashMap<>();
        //微信appid
        map.put("key_wechat_app_id", "YOUR_WECHAT_APP_ID");
        //qq的appid
        map.put("key_qq_app_id", "YOUR_QQ_APP_ID");
        //新浪的appid
        map.put("key_sina_app_id", "YOUR_SINA_APP_ID");
        HHSoftThirdTools.init(getApplicationContext(), map);
    }

    private void initUnused() {
    }


}
