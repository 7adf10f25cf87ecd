/*
 * Parses strings into int, long, double or float, returning the caller's default for empty input
 * or any text the parser rejects. Also formats a double to a fixed number of decimals.
 */
package app.kit.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字转换工具：字符串转数字，转换失败时返回给定的默认值
 */
public class NumberUtils {
    /**
     * 字符串转int，为空或不是数字时返回默认值
     */
    public static int toInt(String str, int defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            // Trimming lets " 12 " parse to 12. "1.5" is rejected, and "3000000000" is beyond int
            // range, so both return defaultValue.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 字符串转long，为空或不是数字时返回默认值
     */
    public static Long toLong(String str, Long defaultValue) {
        // defaultValue is a boxed Long and may be null, in which case empty or unparsable input
        // returns null.
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 字符串转double，为空或不是数字时返回默认值
     */
    public static double toDouble(String str, double defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 字符串转float，为空或不是数字时返回默认值
     */
    public static float toFloat(String str, float defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 保留指定位数的小数（四舍五入），不足的位数补0，例如 formatDecimal(1.5, 2) 为 "1.50"
     */
    public static String formatDecimal(double value, int scale) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 rounds to "2.68" as written
        // rather than by its binary value. NaN or infinity makes it throw NumberFormatException.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
