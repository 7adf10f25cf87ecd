/*
 * Reads one string field from JSON text and returns "" instead of null when the text is empty,
 * does not parse, or holds no non-empty value for the key.
 */
package app.api;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe json 解析工具
 */
public class JsonUtils {
    public static String optJsonString(String jsonString, String key) {
        if (!TextUtils.isEmpty(jsonString)) {
            String value;
            try {
                value = new JSONObject(jsonString).optString(key);
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }
}
