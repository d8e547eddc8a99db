/*
 * Builds a loading dialog entirely in code: a vertical, centred box with a spinner above a text
 * line, on a rounded, translucent black background. The static show builds one, then applies the
 * spinner mode, the message and the cancel settings. It then shows the dialog and returns it so
 * the caller can dismiss it later. setMessage can be called again while the dialog is up, to
 * change the text or hide it.
 */
package com.bribeto.logistics.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bribeto.logistics.R;

/**
 * 加载中对话框：转圈加一行可选文字，文字为空时只显示转圈。
 */
public class ProgressHUD extends Dialog {
    private final ProgressBar progressBar;
    private final TextView messageView;

    public ProgressHUD(Context context) {
        super(context, R.style.MyDialogStyle);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = ConvertUtils.dp2px(20);
        content.setPadding(padding, padding, padding, padding);
        content.setMinimumWidth(ConvertUtils.dp2px(100));
        GradientDrawable background = new GradientDrawable();
        // An alpha of 0xCC is 204 out of 255, so the black is about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(ConvertUtils.dp2px(8));
        content.setBackground(background);
        progressBar = new ProgressBar(context);
        content.addView(progressBar);
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(14);
        messageView.setPadding(0, ConvertUtils.dp2px(10), 0, 0);
        content.addView(messageView);
        setContentView(content);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        // GONE, unlike INVISIBLE, removes the text's space, including its 10 dp top padding, so
        // the box shrinks to fit the spinner alone.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate, boolean cancelable,
                                   DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        dialog.progressBar.setIndeterminate(indeterminate);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // The cancel listener runs only when the dialog is cancelled, for example by the back
        // button when cancelable is true, and not on a plain dismiss.
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
