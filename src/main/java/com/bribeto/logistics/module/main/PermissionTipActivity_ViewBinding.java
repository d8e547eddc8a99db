/*
 * Butter Knife binding that fills tvMsg and routes btn_submit clicks to onViewClicked through a
 * debouncing listener, which drops rapid repeat clicks. unbind clears the click listener and both
 * references. A second unbind throws IllegalStateException, because target is already null.
 */
package com.bribeto.logistics.module.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;

public class PermissionTipActivity_ViewBinding implements Unbinder {
  private PermissionTipActivity target;

  private View  view;

  @UiThread
  public PermissionTipActivity_ViewBinding(final PermissionTipActivity target, View source) {
    this.target = target;

    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionTipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;

    // Clearing the listener drops its captured reference to the activity.
    view.setOnClickListener(null);
    view = null;
  }
}
