/*
 * Binds the updates fragment's three views by id into its fields and clears them again on
 * unbind(); it installs no listeners.
 */
package com.bribeto.logistics.module.task.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TaskDetailDynamicFragment_ViewBinding implements Unbinder {
  private TaskDetailDynamicFragment target;

  /**
   * Throws IllegalStateException naming the field if any of the three ids is missing from source
   * or has another widget type.
   */
  @UiThread
  public TaskDetailDynamicFragment_ViewBinding(TaskDetailDynamicFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvDynamicList = Utils.findRequiredViewAsType(source, R.id.rvDynamicList, "field 'rvDynamicList'", RecyclerView.class);
    target.llPageContent = Utils.findRequiredViewAsType(source, R.id.llPageContent, "field 'llPageContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailDynamicFragment target = this.target;
    // A repeat unbind() finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.refreshLayout = null;
    target.rvDynamicList = null;
    target.llPageContent = null;
  }
}
