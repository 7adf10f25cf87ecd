/*
 * Reads and writes login-session values through SpUtils. saveLoginInfo stores tokens and profile
 * fields after login, and the getters return them with fallbacks for missing values. isLoggedIn
 * tests whether userToken is non-empty, and logout clears the profile fields through
 * clearUserSession. Because clearUserSession writes an empty userToken, isLoggedIn reports false
 * after logout, while accessToken and refreshToken stay stored.
 */
package com.calvora.onlineshopkeeper.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.LoginInfo;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;
import com.zenvirix.hhsoftsdkkit.utils.DeviceUtils;

import app.constants.PreferenceKeys;
import app.kit.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户会话（SP）统一工具，集中管理登录态相关读写。
 */
public class UserSessionUtils {
    /**
     * 获取当前accessToken。
     */
    public static String getAccessToken(Context context) {
        String token = SpUtils.getValue(context, PreferenceKeys.accessToken);
        // An empty value and the string "0" both come back as an empty string, so callers never
        // see "0" as a token.
        return (TextUtils.isEmpty(token) || "0".equals(token)) ? "" : token;
    }

    /**
     * 获取设备ID，没有缓存则使用SDK自动生成。
     */
    public static String getDeviceId(Context context) {
        String deviceId = SpUtils.getValue(context, PreferenceKeys.clientId);
        if (TextUtils.isEmpty(deviceId)) {
            // The SDK-generated ID is returned but not written back, so DeviceUtils is consulted
            // again on later calls until a clientId is stored.
            deviceId = DeviceUtils.getDeviceId(context);
        }
        return deviceId;
    }

    /**
     * 获取userToken。
     */
    public static String getUserToken(Context context) {
        String userToken = SpUtils.getValue(context, PreferenceKeys.userToken);
        return TextUtils.isEmpty(userToken) ? "" : userToken;
    }

    public static String getCityName(Context context) {
        String cityName = SpUtils.getValue(context, PreferenceKeys.userCity);
        return TextUtils.isEmpty(cityName) ? "" : cityName;
    }

    public static String getCityId(Context context) {
        // Defaults to "0".
        String cityId = SpUtils.getValue(context, PreferenceKeys.userCityId);
        return TextUtils.isEmpty(cityId) ? "0" : cityId;
    }

    /**
     * 获取定位地址。
     */
    public static String getLocationAddress(Context context) {
        String address = SpUtils.getValue(context, PreferenceKeys.userCityLoca);
        if (TextUtils.isEmpty(address)) {
            // A missing address returns the location-error string resource instead, so callers get
            // display text rather than an empty value.
            return context.getResources().getString(R.string.permissions_location_error);
        }
        return address;
    }

    public static String getLatitude(Context context) {
        // The latitude and the longitude both default to "0".
        String latitude = SpUtils.getValue(context, PreferenceKeys.userLat);
        return TextUtils.isEmpty(latitude) ? "0" : latitude;
    }

    public static String getLongitude(Context context) {
        String longitude = SpUtils.getValue(context, PreferenceKeys.userLng);
        return TextUtils.isEmpty(longitude) ? "0" : longitude;
    }

    /**
     * 判断是否已登录（以userToken是否存在为准）。
     */
    public static boolean isLoggedIn(Context context) {
        // The default is an empty string, so a missing key and the empty value written by
        // clearUserSession both mean logged out.
        return !TextUtils.isEmpty(SpUtils.getValueOrDefault(context, PreferenceKeys.userToken, ""));
    }

    /**
     * 退出登录：可选在主线程回调
     *
     * @param context  上下文
     * @param logoutCallback  退出登录回调
     * @param handler  主线程Handler
     */
    public static void logout(Context context, LoadCallback logoutCallback, Handler handler) {
        // Without a callback, all of the app's notifications are cancelled before the session is
        // cleared. With a callback, notifications stay, and the callback is posted to handler with
        // a null argument only when handler is non-null.
        if (logoutCallback == null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
            clearUserSession(context);
            clearDeviceId(context, "0");
        } else {
            clearUserSession(context);
            clearDeviceId(context, "0");
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        logoutCallback.onLoaded(null);
                    }
                });
            }
        }
    }


    /**
     * 清理用户会话字段（不覆盖accessToken/refreshToken）。
     *
     * @param context
     */
    public static void clearUserSession(Context context) {
        Map<String, String> clearUserInfoMap = new HashMap<>();
        // userToken, which isLoggedIn checks, is emptied, while nickName, loginName and headImg
        // are set to "0". storeId and registerRedAmount, written at login, are left in place.
        clearUserInfoMap.put(PreferenceKeys.userToken, "");
        clearUserInfoMap.put(PreferenceKeys.nickName, "0");
        clearUserInfoMap.put(PreferenceKeys.loginName, "0");
        clearUserInfoMap.put(PreferenceKeys.headImg, "0");
        SpUtils.saveValues(context, clearUserInfoMap);
    }

    /**
     * 登录成功后写入用户信息。
     */
    public static void saveLoginInfo(Context context, LoginInfo loginInfo) {
        // loginInfo must be non-null; its eight values are handed to a single saveValues call.
        Map<String, String> map = new HashMap<>();
        map.put(PreferenceKeys.accessToken, loginInfo.getAccessToken());
        map.put(PreferenceKeys.refreshToken, loginInfo.getRefreshToken());
        map.put(PreferenceKeys.userToken, loginInfo.getUserToken());
        map.put(PreferenceKeys.nickName, loginInfo.getNickName());
        map.put(PreferenceKeys.storeId, loginInfo.getStoreID());
        map.put(PreferenceKeys.loginName, loginInfo.getLoginName());
        map.put(PreferenceKeys.headImg, loginInfo.getHeadImg());
        map.put(PreferenceKeys.registerRedAmount, loginInfo.getRegisterRedAmount());
        SpUtils.saveValues(context, map);
    }

    public static void clearDeviceId(Context context, String defaultValue) {
        SpUtils.getValue(context, PreferenceKeys.clientId);
    }
}
