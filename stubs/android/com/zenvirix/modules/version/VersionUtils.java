// Stand-in for the app-update check module (com.zenvirix.modules.version): finds no update.
package com.zenvirix.modules.version;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * 版本更新检查。没有更新服务，总是没有新版本；手动检查时提示已是最新版本。
 */
public class VersionUtils {
    private static final VersionUtils INSTANCE = new VersionUtils();

    private VersionUtils() {
    }

    public static VersionUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @param showResult true：手动检查，没有新版本时也告诉用户
     */
    public void updateNewVersion(Context context, Activity activity, boolean showResult) {
        if (showResult) {
            Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
