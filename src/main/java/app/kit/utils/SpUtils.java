/*
 * Reads and writes string values in one private SharedPreferences file, either one key at a time
 * or as a batch from a map. Every method reaches the file through the application context.
 */
package app.kit.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences 读写工具，所有值按字符串保存在同一个文件中
 */
public class SpUtils {
    private static final String FILE_NAME = "online_shop_keeper";

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读取一个值，没有保存过时返回""
     */
    public static String getValue(Context context, String key) {
        return getValueOrDefault(context, key, "");
    }

    /**
     * 读取一个值，没有保存过时返回默认值
     */
    public static String getValueOrDefault(Context context, String key, String defaultValue) {
        // If the key holds a non-string value written by other code, getString throws a
        // ClassCastException.
        return getPreferences(context).getString(key, defaultValue);
    }

    /**
     * 保存一个值
     */
    public static void saveValue(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // the save sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * 一次保存多个值
     */
    public static void saveValues(Context context, Map<String, String> values) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // A null value removes the key, as SharedPreferences treats a null string that way.
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /**
     * 按map的key读取多个值，读到的值写回map；没有保存过的key保留map中原有的默认值
     */
    public static void readValues(Context context, Map<String, String> values) {
        SharedPreferences preferences = getPreferences(context);
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // Writes back through the entry, so the map must allow setValue; an unmodifiable map
            // throws.
            entry.setValue(preferences.getString(entry.getKey(), entry.getValue()));
        }
    }
}
