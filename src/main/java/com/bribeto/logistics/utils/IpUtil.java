package com.bribeto.logistics.utils;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;

public class IpUtil {

    /** The device's IPv4 address, or "" when it has none; context is not needed for that. */
    public static String getIpAddress(Context context) {
        return NetworkUtils.getIPAddress(true);
    }
}
