/*
 * Binds CreateConcatGroupActivity's name field, user grid and submit button into its fields, and
 * sends debounced submit taps to its onClick. unbind() nulls those fields and removes the submit
 * listener. It may run only once; a second call throws because target is already null.
 */
package com.bribeto.logistics.module.concat;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;
import com.bribeto.logistics.widget.EditTextView;

public class CreateConcatGroupActivity_ViewBinding implements Unbinder {
  private CreateConcatGroupActivity target;

  private View submitView;

  @UiThread
  public CreateConcatGroupActivity_ViewBinding(final CreateConcatGroupActivity target,
      View source) {
    this.target = target;

    View view;
    target.etvName = Utils.findRequiredViewAsType(source, R.id.etvName, "field 'etvName'", EditTextView.class);
    target.rvUserList = Utils.findRequiredViewAsType(source, R.id.rvUserList, "field 'rvUserList'", RecyclerView.class);
    // The submit button is both a field and a click target, so it is looked up once and cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    submitView = view;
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
    CreateConcatGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind() fails at the check above instead of touching
    // views again.
    this.target = null;

    target.etvName = null;
    target.rvUserList = null;
    target.btnSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
