/*
 * Links CancellationAccountResultActivity's list and button fields to views under a root view and
 * routes the button's clicks to its onClick through a debouncing listener. unbind clears the
 * fields and the listener, and it throws if called a second time.
 */
package com.bribeto.logistics.module.user;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;

public class CancellationAccountResultActivity_ViewBinding implements Unbinder {
  private CancellationAccountResultActivity target;

  private View btnKnowView;

  @UiThread
  public CancellationAccountResultActivity_ViewBinding(
      final CancellationAccountResultActivity target, View source) {
    this.target = target;

    View view;
    // The list view is required; if the id is absent, the error raised names rvList.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_know, "field 'btnKnow' and method 'onClick'");
    target.btnKnow = Utils.castView(view, R.id.btn_know, "field 'btnKnow'", Button.class);
    btnKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancellationAccountResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.btnKnow = null;

    // Detaching the listener drops the view's reference to the activity.
    btnKnowView.setOnClickListener(null);
    btnKnowView = null;
  }
}
