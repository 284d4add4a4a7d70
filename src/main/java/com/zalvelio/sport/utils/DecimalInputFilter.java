/*
 * Limits an Android text field to a decimal number with at most maxDecimalPlaces characters after
 * the separator, where either '.' or ',' counts as the separator. The framework calls filter for
 * each edit. It rebuilds the text the edit would produce and refuses the edit by returning an
 * empty string.
 */
package com.zalvelio.sport.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalInputFilter implements InputFilter {
    
    private final int maxDecimalPlaces;
    
    public DecimalInputFilter(int maxDecimalPlaces) {
        this.maxDecimalPlaces = maxDecimalPlaces;
    }
    
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 检查已存在的字符中是否有小数点
        int len = dest.length();
        int dotPos = -1;
        for (int i = 0; i < len; i++) {
            char c = dest.charAt(i);
            if (c == '.' || c == ',') {
                dotPos = i;
                break;
            }
        }
        
        // When the field already holds a separator, a new one is refused only if the inserted text
        // is exactly one '.' or ','.
        if (dotPos >= 0) {
            // 如果已经至少有一个小数点，则不允许再输入小数点
            if (source.equals(".") || source.equals(",")) {
                return "";
            }
            
        }
        // 检查小数点后的位数是否已达到允许的上限
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, len);
        int resultDot = firstSeparator(result);
        if (resultDot >= 0 && dstart + (end - start) > resultDot) {
            // Counts the digits after the first separator in the text as it would be after the
            // edit. Only edits whose inserted text ends after that separator are checked.
            int digitsAfterDecimal = result.length() - resultDot - 1;
            // With maxDecimalPlaces 2, typing '1' at the end of "3.14" gives "3.141". The
            // separator is at index 1 and three characters follow it, so the edit is refused.
            if (digitsAfterDecimal > maxDecimalPlaces) {
                return "";
            }
        }
        
        return null; // 返回null表示接受输入
    }

    private static int firstSeparator(CharSequence s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '.' || c == ',') {
                return i;
            }
        }
        return -1;
    }
    
}
