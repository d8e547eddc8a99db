// Stand-in for the Umeng SDK's MobclickAgent (com.umeng.analytics, served as com.umeng.umsdk:common):
// the served classes fail the JVM's bytecode verifier under Robolectric (no stack map frames), and
// an analytics service is not rebuilt. Nothing is collected or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
