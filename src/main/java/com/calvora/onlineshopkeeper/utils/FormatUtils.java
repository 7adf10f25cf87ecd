/*
 * String formatters for counts, prices, distances and decimals, built on DecimalFormat. Separators
 * follow the default locale, and the examples assume comma grouping and dot decimals.
 */
package com.calvora.onlineshopkeeper.utils;

import android.text.TextUtils;

import app.kit.utils.NumberUtils;

import java.text.DecimalFormat;

public class FormatUtils {
    /**
     * @param symbol 输入的value值
     * @return 加了, 之后的值
     */
    public static String formatThousands(String symbol) {
        // Rounds to a whole number and groups thousands, so "1234567.6" gives "1,234,568". Null or
        // non-numeric input makes Double.parseDouble throw.
        DecimalFormat df = new DecimalFormat();
        df.applyPattern("#,###");
        return df.format(Double.parseDouble(symbol));
    }

    public static String formatPrice(String numberStr){
        // Always shows two decimals with grouping: "1234.5" gives "1,234.50" and "0.5" gives
        // "0.50".
        DecimalFormat df = new DecimalFormat();
        df.applyPattern(",##0.00");
        return df.format(Double.parseDouble(numberStr));
    }

    /**
     * 格式化数量  超过1000 k显示  超过10000 w显示
     *
     * @param numberStr
     * @return
     */
    public static String formatCount(String numberStr) {
        if (null == numberStr || TextUtils.isEmpty(numberStr)) {
            return "0";
        }
        if (NumberUtils.toInt(numberStr, 0) < 1000) {
            return numberStr;
        }
        if (NumberUtils.toInt(numberStr, 0) == 1000) {
            return NumberUtils.toInt("" + Integer.parseInt(numberStr) / 1000, 0) + "k";
        }
        if (NumberUtils.toInt(numberStr, 0) > 1000 && NumberUtils.toInt(numberStr, 0) < 10000) {
            // Integer division drops the remainder before the suffix is added, so 1500 yields 1k
            // and 25000 yields 2w.
            return NumberUtils.toInt("" + Integer.parseInt(numberStr) / 1000, 1) + "k";
        }
        if (NumberUtils.toInt(numberStr, 0) == 10000) {
            return NumberUtils.toInt("" + Integer.parseInt(numberStr) / 10000, 0) + "w";
        }
        return NumberUtils.toInt("" + Integer.parseInt(numberStr) / 10000, 1) + "w";
    }

    /**
     * 格式化距离  小于100 m显示  否则换算成km显示
     *
     * @param distanceStr
     * @return
     */
    public static String formatDistance(String distanceStr) {
        if (null == distanceStr || TextUtils.isEmpty(distanceStr)) {
            return "0m";
        }
        // Values under 100 are returned as given with m appended, without formatting. Larger
        // values are divided by 1000, so "250" gives "0.25km" and "1500" gives "1.50km".
        if (NumberUtils.toDouble(distanceStr, 0.0) < 100) {
            return distanceStr + "m";
        }
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format((Double.parseDouble(distanceStr) / 1000)) + "km";
    }

    public static String formatDecimal(double cost) {
        // Two decimals with no grouping, so 3.456 gives "3.46".
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(cost);
    }
}
