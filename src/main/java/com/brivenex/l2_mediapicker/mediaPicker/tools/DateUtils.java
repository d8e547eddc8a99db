/*
 * Makes file names from a prefix plus the current local time, down to the millisecond.
 */
package com.brivenex.l2_mediapicker.mediaPicker.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class DateUtils {

    /**
     * 以当前时间命名的文件名（不含后缀），如 IMG_CROP_20240101_120000123
     */
    public static String getCreateFileName(String prefix) {
        // The same prefix within the same millisecond gives the same name.
        return prefix + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA).format(new Date());
    }
}
