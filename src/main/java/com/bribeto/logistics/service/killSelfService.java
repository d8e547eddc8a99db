/*
 * Relaunches an app after a delay. The start intent gives the package in "PackageName" and the
 * wait in milliseconds in "Delayed", 2000 if absent. When the delay ends, the service starts that
 * package's launch intent and stops itself.
 */
package com.bribeto.logistics.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class killSelfService extends Service {


    //默认两秒
    private static long delayMillis=2*1000;
    private Handler handler=new Handler();
    private String targetPackage;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without an intent there is no target package, so the service stops without scheduling
        // anything.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        delayMillis = intent.getLongExtra("Delayed",2*1000);
        targetPackage = intent.getStringExtra("PackageName");
        handler.postDelayed(()->{
            //重启APP
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(targetPackage);
            startActivity(launchIntent);
            stopSelf();
        },delayMillis);
        return super.onStartCommand(intent, flags, startId);
    }
}
