// Stand-in for the JPush SDK's JPushInterface (cn.jpush.android.api), which no registry here serves.
package cn.jpush.android.api;

import android.content.Context;

/**
 * Push with no server: init and resumePush start it, and nothing is sent or received.
 */
public class JPushInterface {
    private static boolean started;

    /** The stand-in logs nothing, so debug mode changes nothing. */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        started = true;
    }

    public static void resumePush(Context context) {
        started = true;
    }

    public static boolean isPushStopped(Context context) {
        return !started;
    }

    /** With nothing sent, the alias goes nowhere. */
    public static void setAlias(Context context, int sequence, String alias) {
    }
}
