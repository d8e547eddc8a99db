/*
 * Shows a two-button confirm dialog from layout_confirm_dialog and reports the choice through
 * OnClickListener. An empty title hides the title and gives the message a 20dp top margin. An
 * empty cancel text hides the cancel button and centre divider and makes the dialog
 * non-cancelable, leaving confirm as the only way out. Each button dismisses the dialog before
 * calling the listener.
 */
package com.bribeto.logistics.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bribeto.logistics.R;

public class ConfirmDialogUtil {

    public static void show(Context context, String title, String message, String cancel, String confirm, final OnClickListener listener) {
        // 1、使用Dialog、设置style
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        // 2、设置布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_confirm_dialog, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        dialog.addContentView(view, new ViewGroup.LayoutParams(-1, -2));
        // 3、减少边框距离
        Window window = dialog.getWindow();
        // 50 px of padding on each side narrows the dialog inside the screen.
        window.getDecorView().setPadding(50, 0, 50, 0);
        dialog.setCancelable(!StringUtil.isEmpty(cancel));
        dialog.show();
        TextView textTitle = view.findViewById(R.id.textTitle);
        TextView textMessage = view.findViewById(R.id.textMessage);
        TextView textCancel = view.findViewById(R.id.textCancel);
        View dividerCenter = view.findViewById(R.id.dividerCenter);
        TextView textConfirm = view.findViewById(R.id.textConfirm);
        // 4、设置数据
        textTitle.setVisibility(!StringUtil.isEmpty(title) ? View.VISIBLE : View.GONE);
        textTitle.setText(title);
        if (textTitle.getVisibility() == View.GONE) {
            LinearLayout.LayoutParams aLayoutParams = (LinearLayout.LayoutParams) textMessage.getLayoutParams();
            aLayoutParams.topMargin = ConvertUtils.dp2px(20f);
            textMessage.setLayoutParams(aLayoutParams);
        }
        textMessage.setText(message);
        if (!StringUtil.isEmpty(cancel)) {
            textCancel.setText(cancel);
            dividerCenter.setVisibility(View.VISIBLE);
        } else {
            textCancel.setVisibility(View.GONE);
            dividerCenter.setVisibility(View.GONE);
        }
        textConfirm.setText(confirm);
        textCancel.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onCancel();
        });
        textConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onConfirm();
        });
        // Back press or an outside tap, when cancelable, reaches this empty listener, so
        // listener.onCancel is not called on that path.
        dialog.setOnCancelListener(dialog1 -> {

        });
    }

    public interface OnClickListener {
        void onConfirm();
        void onCancel();
    }
}
