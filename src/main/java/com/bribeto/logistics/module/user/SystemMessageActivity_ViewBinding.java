/*
 * Fills SystemMessageActivity's four bound fields from the root view and forwards debounced clicks
 * on tv_open to the activity's onClick. tv_open is looked up and then cast, so the same view fills
 * its field and carries the listener, and it is kept in tvOpenView for unbind. unbind may run only
 * once: it nulls the fields and removes the listener, and a second call throws.
 */
package com.bribeto.logistics.module.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SystemMessageActivity_ViewBinding implements Unbinder {
  private SystemMessageActivity target;

  private View tvOpenView;

  @UiThread
  public SystemMessageActivity_ViewBinding(final SystemMessageActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onClick'");
    target.tvOpen = Utils.castView(view, R.id.tv_open, "field 'tvOpen'", TextView.class);
    tvOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llNotificationTip = Utils.findRequiredViewAsType(source, R.id.ll_notification_tip, "field 'llNotificationTip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be nulled after this.target is cleared to mark the binding as
    // finished.
    SystemMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvList = null;
    target.tvOpen = null;
    target.llNotificationTip = null;

    // Removing the listener drops the anonymous object that captured the activity.
    tvOpenView.setOnClickListener(null);
    tvOpenView = null;
  }
}
