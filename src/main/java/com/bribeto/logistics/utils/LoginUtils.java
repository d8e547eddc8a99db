/*
 * Keeps one shared instance, created on first use, that holds an optional login callback; callers
 * can read the callback or clear it to null.
 */
package com.bribeto.logistics.utils;

public class LoginUtils {
    public static LoginUtils instance;

    private OnLoginListener listener;

    public static LoginUtils getInstance() {
        if (instance == null) {
            instance = new LoginUtils();
        }
        return instance;
    }

    public void clearListener(){
        this.listener=null;
    }

    public OnLoginListener getListener() {
        return listener;
    }

    public interface OnLoginListener {
        void onLogin();
    }
}
