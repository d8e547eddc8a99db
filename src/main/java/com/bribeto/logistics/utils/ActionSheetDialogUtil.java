/*
 * Shows a bottom sheet that lists strings in a RecyclerView, with a cancel button. Tapping a row
 * dismisses the sheet and passes that row's position to the caller's listener. show builds the
 * dialog and stretches its window full width at the bottom. It then applies ImmersionBar to colour
 * the navigation bar, and setupList wires the adapter, row clicks and cancel button.
 */
package com.bribeto.logistics.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.bribeto.logistics.R;

import java.util.Arrays;

public class ActionSheetDialogUtil {

    private Dialog dialog;
    private ActionSheetItemAdapter adapter;
    private Activity activity;
    private OnItemClickListener itemClickListener;

    private ActionSheetDialogUtil() {
    }

    public static ActionSheetDialogUtil getInstance() {
        // Returns a new object on every call, so each sheet gets its own dialog and adapter, and
        // the isShowing guard in show only matters when one instance is reused.
        return new ActionSheetDialogUtil();
    }

    /**
     * 动作表单
     *
     * @param activity 环境
     * @param itemList 菜单项
     * @param listener 监听器
     */
    public void show(Activity activity, String[] itemList, OnItemClickListener listener) {
        this.activity = activity;
        this.adapter = new ActionSheetItemAdapter();
        this.itemClickListener = listener;
        // The fields are overwritten before this check, so a repeated call on a sheet that is
        // showing swaps in the new listener for the visible rows but leaves the displayed items
        // unchanged.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(activity, R.style.BottomDialogStyle);
        // 获取布局
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_action_sheet_dialog, null);
        // 布局添加到Dialog实例中
        dialog.setContentView(view);
        // 默认为true 即点击空白会取消弹窗
        dialog.setCanceledOnTouchOutside(true);
        // 设置弹窗方向
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // 设置弹窗的属性
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.y = 0;
        window.setAttributes(params);
        // 创建dialog
        dialog.show();
        // Releases the ImmersionBar state tied to this dialog when the sheet closes by any path:
        // row tap, cancel button or outside touch.
        dialog.setOnDismissListener(dialogInterface -> ImmersionBar.destroy(this.activity, this.dialog));
        ImmersionBar.with(this.activity, dialog)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init()
        ;
        this.setupList(view, itemList);
    }

    /**
     * 动作表单
     *
     * @param view     视图
     * @param itemList 菜单项
     */
    private void setupList(View view, String[] itemList) {
        RecyclerView aRecyclerView = view.findViewById(R.id.myRecyclerView);
        TextView aButtonCancel = view.findViewById(R.id.buttonCancel);
        this.adapter.bindToRecyclerView(aRecyclerView);
        aRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        this.adapter.setNewData(Arrays.asList(itemList));
        aRecyclerView.setAdapter(adapter);
        // The sheet is dismissed before the listener runs, and the position goes through
        // unchanged, so tapping the third row reports 2.
        this.adapter.setOnItemClickListener((adapter, adapterView, position) -> {
            dialog.dismiss();
            if (this.itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
        aButtonCancel.setOnClickListener(v -> dialog.dismiss());
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
