/*
 * Opens whatever app handles a geo URI at the given coordinates, with the address as the label,
 * and shows a toast when no app can.
 */
package lib.sdk.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

/**
 * 打开手机上的地图应用导航到指定地点
 */
public class NavigationUtils {
    /**
     * @param parentView 当前页面的根布局
     * @param latitude   目的地纬度
     * @param longitude  目的地经度
     * @param address    目的地名称
     */
    public static void openNavigation(Context context, View parentView, String latitude, String longitude, String address) {
        // Latitude and longitude are inserted as given, while the address is URI-encoded so
        // characters such as spaces or brackets cannot break the label.
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude
                + "(" + Uri.encode(address) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ProgressManager.getInstance().showToast(context, "未安装地图应用");
        }
    }
}
