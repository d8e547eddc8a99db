/*
 * Butter Knife binding that fills SolvedTaskActivity's flContent from the source view. unbind
 * nulls it and clears target, so a repeated unbind throws IllegalStateException.
 */
package com.bribeto.logistics.module.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;

public class SolvedTaskActivity_ViewBinding implements Unbinder {
  private SolvedTaskActivity target;

  @UiThread
  public SolvedTaskActivity_ViewBinding(SolvedTaskActivity target, View source) {
    this.target = target;

    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolvedTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
  }
}
