/*
 * Starts the app's third-party SDKs in one call: analytics, WeChat pay registration, Baidu map,
 * JPush push, the utility library and the Tencent X5 web core. The map SDK and the utility library
 * take the application instance; the others take the given context.
 */
package com.bribeto.logistics.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.Utils;
import com.bribeto.logistics.MyApplication;
import com.bribeto.logistics.module.pay.wxpay.WxPayHelper;
import com.tencent.smtt.export.external.TbsCoreSettings;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

public class SDKUtils {
    public static void init(Context context){

        // Logging is on only while the analytics SDK initialises and is switched off right after.
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE,"");
        MobclickAgent.setCatchUncaughtExceptions(true);
        UMConfigure.setLogEnabled(false);
        WxPayHelper.getInstance().register(context, "YOUR_WECHAT_APP_ID");
        SDKInitializer.initialize(MyApplication.instance);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
        // resumePush restarts push delivery in case it was stopped earlier.
        JPushInterface.resumePush(context);
        Utils.init(MyApplication.instance);
        initTbsX5(context);
    }

    private static void initTbsX5(Context context){
        HashMap<String, Object> map = new HashMap<String, Object>();
        // These settings are handed to QbSdk before initX5Environment starts loading the core.
        map.put(TbsCoreSettings.TBS_SETTINGS_USE_SPEEDY_CLASSLOADER, true);
        map.put(TbsCoreSettings.TBS_SETTINGS_USE_DEXLOADER_SERVICE, true);
        QbSdk.initTbsSettings(map);
        // Allows the X5 core to download over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);

        // Both callbacks only log; b reports whether the X5 core loaded.
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                LogUtil.logInfo("initTBSReader","========= QbSdk initX5Environment: onCoreInitFinished =========");
            }

            @Override
            public void onViewInitFinished(boolean b) {

                LogUtil.logInfo("initTBSReader","========= QbSdk initX5Environment: 加载内核是否成功 =========b:" + b);
            }
        });


        // Download and install progress codes are only logged; nothing else reacts to them.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                LogUtil.logInfo("initTBSReader","========= QbSdk onDownloadFinish ======== " + i);
            }

            @Override
            public void onInstallFinish(int i) {
                LogUtil.logInfo("initTBSReader","========= QbSdk onInstallFinish ======== " + i);
            }

            @Override
            public void onDownloadProgress(int i) {
                LogUtil.logInfo("initTBSReader","========= QbSdk onDownloadProgress ======== " + i);
            }
        });

    }
}
