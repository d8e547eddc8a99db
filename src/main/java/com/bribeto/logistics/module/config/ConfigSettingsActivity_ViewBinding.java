/*
 * Connects ConfigSettingsActivity to its inflated layout. The constructor stores rv_list in
 * target.rvList and routes clicks on btn_save to onViewClicked through a debouncing listener, and
 * unbind undoes both. unbind may run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.bribeto.logistics.module.config;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;

/**
 * 配置项设置界面
 */
public class ConfigSettingsActivity_ViewBinding implements Unbinder {
    private ConfigSettingsActivity target;

    /**
     * Kept so that unbind can remove the click listener from the save button.
     */
    private View saveView;

    @UiThread
    public ConfigSettingsActivity_ViewBinding(final ConfigSettingsActivity target, View source) {
        this.target = target;

        View view;
        // The lookup fails if rv_list is missing from source or is not a RecyclerView; the quoted
        // text names the field in that error.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
             @Override
             public void doClick(View clickView) {
             target.onViewClicked(clickView);
             }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfigSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
