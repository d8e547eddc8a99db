/*
 * Reports whether an activity holds one or more runtime permissions, as a three-state enum. Below
 * API 23 permissions are granted at install, so Granted is returned without checking.
 */
package com.bribeto.logistics.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class PermissionUtil {
    public enum PermissionStatus{
        None(0,"去设置"),
        Denied(-1,"未允许"),
        Granted(1,"已允许");
        private int code;
        private String message;
        PermissionStatus(int code, String message){
            this.code = code;
            this.message = message;
        }
        public String getMessage(){
            return message;
        }
        public int getCode(){
            return code;
        }
    }
    public static PermissionStatus checkPermission(@NonNull Activity activity, String... permission){
        if(Build.VERSION.SDK_INT < 23) return PermissionStatus.Granted;
        if(permission.length>0){
            // Every permission counts: the first one not granted decides.
            int status = PackageManager.PERMISSION_GRANTED;
            for (String p : permission) {
                // Once a check fails, status stops changing, and the remaining permissions are not
                // queried.
                if(status == PackageManager.PERMISSION_GRANTED) status = ContextCompat.checkSelfPermission(activity, p);
            }
            if(status == PackageManager.PERMISSION_GRANTED) return PermissionStatus.Granted;
            if(status == PackageManager.PERMISSION_DENIED) return PermissionStatus.Denied;
            // checkSelfPermission returns only granted or denied, so None comes only from an empty
            // permission list.
            return PermissionStatus.None;
        }
        return PermissionStatus.None;
    }
}
