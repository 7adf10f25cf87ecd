/*
 * Static checks of phone numbers and 18-character ID numbers; null or empty input is false in
 * both.
 */
package lib.kit.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class ValidateUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CARD_CHECK_CODES = "10X98765432";

    /**
     * 是否是手机号：1开头的11位数字，第二位是3-9
     */
    public static boolean isMobile(String tel) {
        return !TextUtils.isEmpty(tel) && MOBILE.matcher(tel).matches();
    }

    /**
     * 是否是18位身份证号，并核对最后一位校验码
     */
    public static boolean isIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard) || !ID_CARD.matcher(idCard).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Subtracting '0' turns each of the first 17 digit characters into its value before
            // weighting.
            sum += (idCard.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        // The sum modulo 11 picks a character from the check string, which must equal the last
        // character; for example, a remainder of 2 requires 'X', and the upper-casing lets 'x'
        // pass as well.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CARD_CHECK_CODES.charAt(sum % 11);
    }
}
