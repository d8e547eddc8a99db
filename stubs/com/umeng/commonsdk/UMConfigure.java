// Stand-in for the Umeng SDK's UMConfigure (com.umeng.commonsdk, served as com.umeng.umsdk:common):
// the served classes fail the JVM's bytecode verifier under Robolectric (no stack map frames), and
// an analytics service is not rebuilt. Nothing is collected or sent.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
