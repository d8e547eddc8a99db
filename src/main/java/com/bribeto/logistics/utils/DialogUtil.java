/*
 * Shows a ProgressHUD with the given message and returns it typed as a Dialog, so callers can
 * dismiss it later.
 */
package com.bribeto.logistics.utils;

import android.app.Dialog;
import android.content.Context;

import com.bribeto.logistics.widget.ProgressHUD;

public class DialogUtil {

    public static Dialog showProgressDialog(Context context, String msg) {
        ProgressHUD progressHUD = ProgressHUD.show(context, msg, true, false, null);
        progressHUD.setMessage(msg);
        return progressHUD;
    }

}
