package com.bribeto.logistics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.bribeto.logistics.utils.SDKUtils;

/**
 * The app's Application: holds the instance and the two preference files every screen reads.
 * publicPrefs survives a logout, userPrefs is cleared by it.
 */
public class MyApplication extends Application {
    public static MyApplication instance;
    public static SharedPreferences publicPrefs;
    public static SharedPreferences userPrefs;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        publicPrefs = getSharedPreferences("public", Context.MODE_PRIVATE);
        userPrefs = getSharedPreferences("user", Context.MODE_PRIVATE);
        // The terms screen starts the SDKs once, on agreement; later starts do it here.
        if (publicPrefs.getBoolean("isAgreePermission", false)) {
            SDKUtils.init(this);
        }
    }
}
