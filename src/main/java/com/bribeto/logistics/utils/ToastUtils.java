/*
 * Shows a short toast via the utility library, with calls serialised on the class lock.
 */
package com.bribeto.logistics.utils;

public class ToastUtils {
    public static synchronized void showToast(String message){
        com.blankj.utilcode.util.ToastUtils.showShort(message);
    }
}
