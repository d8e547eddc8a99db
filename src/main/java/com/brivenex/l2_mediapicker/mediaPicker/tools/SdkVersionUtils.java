/*
 * True when running on API level 29 (Android Q) or newer.
 */
package com.brivenex.l2_mediapicker.mediaPicker.tools;

import android.os.Build;

/**
 * 系统版本判断
 */
public class SdkVersionUtils {

    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
