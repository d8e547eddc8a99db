/*
 * Binds JoinConcatGroupActivity's code field and submit button into its fields and sends debounced
 * submit taps to its onClick. unbind() nulls the fields and detaches the listener. A second
 * unbind() throws.
 */
package com.bribeto.logistics.module.concat;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;
import com.bribeto.logistics.widget.EditTextView;

public class JoinConcatGroupActivity_ViewBinding implements Unbinder {
  private JoinConcatGroupActivity target;

  private View submitView;

  @UiThread
  public JoinConcatGroupActivity_ViewBinding(final JoinConcatGroupActivity target, View source) {
    this.target = target;

    View view;
    target.etvCode = Utils.findRequiredViewAsType(source, R.id.etvCode, "field 'etvCode'", EditTextView.class);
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
    JoinConcatGroupActivity target = this.target;
    // Throwing here keeps a repeated unbind() from calling setOnClickListener on the
    // already-cleared submitView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etvCode = null;
    target.btnSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
