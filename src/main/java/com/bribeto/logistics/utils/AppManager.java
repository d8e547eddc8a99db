/*
 * Keeps weak references to activities registered through addActivity so they can all be finished
 * together. exitApp finishes them and then ends the process. Weak references let an activity be
 * garbage-collected while it is still listed.
 */
package com.bribeto.logistics.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppManager {

    private static AppManager instance;

    private List<WeakReference<Activity>> activities;

    public static AppManager getInstance() {
        // Creates the one shared instance lazily on first use, locking only when it is still null.
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    private AppManager() {
        this.activities = new ArrayList<>();
    }

    /**
     * 生命周期跟踪
     */
    public void addActivity(WeakReference<Activity> activity) {
        this.activities.add(activity);
    }

    /**
     * 清空任务栈
     */
    public void finishAllActivities() {
        for (Iterator<WeakReference<Activity>> iterator = this.activities.iterator(); iterator.hasNext(); ) {
            WeakReference<Activity> activity = iterator.next();
            // Only entries whose activity is still reachable are finished and removed; cleared
            // references stay in the list.
            if (activity.get() != null) {
                activity.get().finish();
                iterator.remove();
            }
        }
    }

    /**
     * 杀后台进程
     */
    public void exitApp() {
        // Exceptions from finishing activities or ending the process are swallowed, so the caller
        // gets no signal either way.
        try {
            this.finishAllActivities();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception ignore) {
        }
    }
}
