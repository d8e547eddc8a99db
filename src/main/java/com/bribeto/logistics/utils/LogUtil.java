/*
 * Static debug and info calls that take a tag and a message; both bodies do nothing.
 */
package com.bribeto.logistics.utils;

public class LogUtil {
    public static void logDebug(String TAG, String msg) {
    }

    public static void logInfo(String TAG, String msg) {
    }
}
