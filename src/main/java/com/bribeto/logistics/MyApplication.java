package com.bribeto.logistics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.bribeto.logistics.utils.SDKUtils;
import com.bribeto.logistics.widget.refreshHeader.MyRefreshHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The app's Application: holds the instance and the two preference files every screen reads.
 * publicPrefs survives a logout, userPrefs is cleared by it.
 */
public class MyApplication extends Application {
    public static MyApplication instance;
    public static SharedPreferences publicPrefs;
    public static SharedPreferences userPrefs;

    static {
        // Every list's pull-to-refresh header and load-more footer: without them SmartRefreshLayout
        // neither auto-refreshes nor loads more.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new MyRefreshHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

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
