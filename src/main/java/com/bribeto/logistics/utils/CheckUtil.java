package com.bribeto.logistics.utils;

import java.util.regex.Pattern;

public class CheckUtil {
    /** 11 digits, starting 13x to 19x, as mainland China mobile numbers do. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }
}
