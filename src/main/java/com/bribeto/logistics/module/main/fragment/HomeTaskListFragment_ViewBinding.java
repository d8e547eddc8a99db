/*
 * Looks up the fragment's list and refresh layout in the inflated view and stores them in its
 * fields, then clears them again on unbind.
 */
package com.bribeto.logistics.module.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeTaskListFragment_ViewBinding implements Unbinder {
    private HomeTaskListFragment target;

    @UiThread
    public HomeTaskListFragment_ViewBinding(HomeTaskListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if either id is missing from source or has a different
        // type.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeTaskListFragment target = this.target;
        // A second unbind throws, because target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.refreshLayout = null;
    }
}
