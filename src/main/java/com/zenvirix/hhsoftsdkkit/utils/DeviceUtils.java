/*
 * Returns a device identifier, preferring ANDROID_ID. If that is empty, it falls back to a random
 * id that is stored once in private preferences and reused from then on.
 */
package com.zenvirix.hhsoftsdkkit.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtils {
	private static final String PREFERENCE_NAME = "hhsoft_device";
	private static final String KEY_DEVICE_ID = "device_id";

	/**
	 * 设备ID：取ANDROID_ID；取不到时生成一个随机ID并保存，以后一直使用这个ID
	 */
	public static String getDeviceId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// TextUtils.isEmpty treats both null and "" as no ANDROID_ID.
		if (!TextUtils.isEmpty(androidId)) {
			return androidId;
		}
		// The application context keeps the preference file the same whichever Activity or Service
		// calls this.
		SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		String deviceId = preferences.getString(KEY_DEVICE_ID, "");
		if (TextUtils.isEmpty(deviceId)) {
			// A UUID with its dashes removed leaves 32 hex characters. apply() writes it to disk
			// asynchronously, but later reads in this process already see the value.
			deviceId = UUID.randomUUID().toString().replace("-", "");
			preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
		}
		return deviceId;
	}
}
