/*
 * Installs an input filter that checks each edit against a regex built from the integer and
 * decimal digit limits.
 */
package app.kit.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 控件相关工具
 */
public class ViewUtils {
    /**
     * 限制输入框只能输入小数位数不超过decimalDigits位的数字
     */
    public static void setDecimalDigits(EditText editText, int decimalDigits) {
        limitDecimalInput(editText, decimalDigits, 0);
    }

    /**
     * 限制输入框只能输入金额类数字
     *
     * @param decimalDigits 最多的小数位数
     * @param integerDigits 最多的整数位数，0为不限制
     */
    public static void limitDecimalInput(EditText editText, int decimalDigits, int integerDigits) {
        // For decimalDigits 2 and integerDigits 0, the pattern is \d*(\.\d{0,2})?, so "12.34"
        // passes, while typing 5 at the end would give "12.345" and is dropped.
        String integerPart = integerDigits > 0 ? "\\d{0," + integerDigits + "}" : "\\d*";
        // A decimalDigits of 0 or less leaves no decimal part, so a point cannot be typed.
        String decimalPart = decimalDigits > 0 ? "(\\.\\d{0," + decimalDigits + "})?" : "";
        final Pattern pattern = Pattern.compile(integerPart + decimalPart);
        // setFilters replaces any filters the field already had, such as a length limit.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 删除时不拦截
                if (start == end) {
                    return null;
                }
                // Builds the text as it would read after the edit, so a paste in the middle is
                // checked against the whole result.
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                return pattern.matcher(result).matches() ? null : "";
            }
        }});
    }
}
