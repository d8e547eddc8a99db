/*
 * Builds and shows a themed Dialog from a layout resource, at a given width, wrap-content height
 * and chosen gravity, and keeps the dialog and its inflated view for later lookup. getInstance
 * creates a new helper on every call, so each helper holds its own dialog. getDialog and
 * getDialogView return null until showDialog has run on that helper.
 */
package com.bribeto.logistics.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 封装Dialog
 */

public class CustomDialogUtil {

    private Dialog dialog;
    private static CustomDialogUtil instance;
    private View dialogView;

    public static CustomDialogUtil getInstance() {
        // Each call replaces the static field with a fresh object, so earlier helpers and their
        // dialogs are not reused.
        return instance = new CustomDialogUtil();
    }

    /**
     * Turns off outline clipping on the window and its decor view; Window.setClipToOutline needs
     * API 22 and View.setClipToOutline needs API 21, which is why there are two separate guards.
     */
    private void disableClipToOutline() {
        if (Build.VERSION.SDK_INT >= 22) {
            dialog.getWindow().setClipToOutline(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            dialog.getWindow().getDecorView().setClipToOutline(false);
        }
    }

    /**
     * 弹窗
     *
     * @param context   上下文
     * @param res       Dialog 显示的布局
     * @param theme     dialog theme
     * @param gravity   Gravity.CENTER  ...
     * @param meg       需要显示的文字
     * @param width     Dialog 的宽
     * @param canCancel 是否点背景关闭Dialog
     */
    public void showDialog(Context context, int res, int theme, int gravity, String meg, int width, boolean canCancel) {
        dialog = new Dialog(context, theme);
        dialogView = LayoutInflater.from(context).inflate(res, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        attachAndShow(dialogView, params, canCancel, gravity);
    }

    public View getDialogView() {
        return dialogView;
    }

    private void attachAndShow(View view, ViewGroup.LayoutParams params, boolean canCancel, int gravity) {
        dialog.addContentView(view, params);
        dialog.setCancelable(canCancel);

        dialog.getWindow().setGravity(gravity);
        // Copying the size into the window attributes makes the window itself take the requested
        // width, not only the content view inside it.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = params.width;
        attributes.height = params.height;
        dialog.getWindow().setAttributes(attributes);
        disableClipToOutline();
        dialog.show();
        dialog.setCanceledOnTouchOutside(canCancel);
    }

    public Dialog getDialog() {
        return dialog;
    }


}
