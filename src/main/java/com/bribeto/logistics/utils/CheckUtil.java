/*
 * Tells whether the whole text is a mobile number, using the library's exact pattern.
 */
package com.bribeto.logistics.utils;

import com.blankj.utilcode.util.RegexUtils;

public class CheckUtil {
    public static boolean isMobileNumber(String number) {
        return RegexUtils.isMobileExact(number);
    }
}
