/*
 * Builds a bottom-anchored dialog from any layout and lets callers show it, dismiss it and reach
 * its views. showDialog only builds the dialog and returns this for chaining; nothing appears
 * until show() is called. getContentView exposes the inflated layout so callers can wire up its
 * views. Each showDialog call replaces this instance's previous dialog and view.
 */
package com.bribeto.logistics.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bribeto.logistics.R;

public class BottomDialogUtil {
    private static BottomDialogUtil instance;

    private Dialog dialog;
    private View contentView;

    public BottomDialogUtil(){

    }

    private void initDialog(Context context,int aLayoutID,int aHeight,boolean aIsCanceled) {
        dialog = new Dialog(context, R.style.BottomDialogStyle);
        // 获取布局
        contentView = LayoutInflater.from(context).inflate(aLayoutID, null);
        // 布局添加到Dialog实例中
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,aHeight);
        dialog.setContentView(contentView, layoutParams);
        // 默认为true 即点击空白会取消弹窗
        dialog.setCanceledOnTouchOutside(aIsCanceled);
        // 设置弹窗方向
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // 设置弹窗的属性
        WindowManager.LayoutParams params = window.getAttributes();
        // Full window width with y at 0 keeps the dialog flush with the bottom edge.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.y = 0;
        window.setAttributes(params);
    }

    public BottomDialogUtil showDialog(Context context,int aLayoutID,int aHeight,boolean aIsCanceled) {
        initDialog(context,aLayoutID,aHeight,aIsCanceled);
        return this;
    }

    public boolean isShowing() {
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }

    /**
     * 显示
     */
    public void show() {
        // Both guards make show and dismiss no-ops before showDialog or when already in the target
        // state.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 关闭
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public View getContentView(){
        return contentView;
    }

}
