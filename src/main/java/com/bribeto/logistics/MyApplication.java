package com.bribeto.logistics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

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
    }
}
