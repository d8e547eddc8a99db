/*
 * Runs a background loop that sends a heartbeat request through ApiModel every 30 seconds. When
 * one of up to three running tasks has this app's package on top, it also broadcasts an intent
 * named after the package, with a boolean "msg" extra set to true. onStart creates the loop thread
 * only once and resets the counter. onDestroy interrupts the thread and unsubscribes the latest
 * request. beatCount is reset on the main thread and incremented on the loop thread, and it is
 * only used in the log.
 */
package com.bribeto.logistics.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.api.HttpModel;
import com.bribeto.logistics.entity.NomalEntity;
import com.bribeto.logistics.utils.LogUtil;

import rx.Subscription;

public class HeartbeatService extends Service implements Runnable {
    /**
     * Beats since the last onStart; it is incremented before each send, so the first logged beat
     * is 1.
     */
    public int beatCount;
    private Thread heartbeatThread;
    /**
     * Holds only the most recent request, because each sendHeartbeat overwrites it, so onDestroy
     * can cancel just that one.
     */
    public Subscription heartbeatSubscription;

    public HeartbeatService() {
        super();
        this.beatCount = 0;
    }

    public IBinder onBind(final Intent intent) {
        return null;
    }

    private void sendHeartbeat() {
        LogUtil.logInfo("心跳服务", "发送心跳 " + this.beatCount);
        // Success and failure are only logged; a failed beat is not retried, and the next attempt
        // waits for the next 30-second cycle.
        this.heartbeatSubscription = ApiModel.getInstance().sendHeartBeat().subscribe(new HttpFunc<HttpModel<NomalEntity>>() {
            @Override
            public void onNext(final HttpModel<NomalEntity> info) {
                super.onNext(info);
                LogUtil.logInfo("心跳服务", "发送心跳成功");
            }

            @Override
            public void onError(final Throwable e) {
                super.onError(e);
                LogUtil.logInfo("心跳服务", "发送心跳失败");
            }
        });
    }

    public void onCreate() {
        super.onCreate();
    }

    public void onDestroy() {
        super.onDestroy();
        if (heartbeatThread != null) {
            heartbeatThread.interrupt();
        }
        if (this.heartbeatSubscription != null && !heartbeatSubscription.isUnsubscribed()) {
            heartbeatSubscription.unsubscribe();
        }
    }

    public void onStart(final Intent intent, final int startId) {
        LogUtil.logInfo("心跳服务", "service onStart");
        // One loop per service: a repeated start only resets the counter.
        if (heartbeatThread == null) {
            (this.heartbeatThread = new Thread(this)).start();
        }
        this.beatCount = 0;
        super.onStart(intent, startId);
    }

    public void run() {
        // The catch returns, so the outer loop never repeats; an interrupt that arrives while the
        // thread is awake is kept as a flag, and the next sleep throws at once.
        while (true) {
            try {
                while (true) {
                    final ActivityManager manager = (ActivityManager) this.getSystemService("activity");
                    // 本应用位于前台时发送广播
                    for (ActivityManager.RunningTaskInfo taskInfo : manager.getRunningTasks(3)) {
                        if (taskInfo.topActivity.getPackageName().equals(this.getPackageName())) {
                            Intent localIntent = new Intent(this.getPackageName());
                            localIntent.putExtra("msg", true);
                            this.sendBroadcast(localIntent);
                            // Stops at the first matching task, so each cycle sends at most one
                            // broadcast.
                            break;
                        }
                    }
                    ++this.beatCount;
                    this.sendHeartbeat();
                    // 30000 ms is 30 seconds between beats; onDestroy's interrupt usually lands
                    // here.
                    Thread.sleep(30000L);
                }
            } catch (InterruptedException ex) {
                // onDestroy interrupts the loop: the service stops beating.
                return;
            }
        }
    }

    public ComponentName startService(final Intent intent) {
        LogUtil.logInfo("心跳服务", "service startService");
        return super.startService(intent);
    }
}
