// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi), which no registry here serves.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /** The stand-in has no key to check with a server and no native engine to load. */
    public static void initialize(Context context) {
    }
}
