/*
 * Binds FileReaderActivity's page container, the only view it binds, and releases it on unbind,
 * which throws if called twice.
 */
package com.bribeto.logistics.module.comm;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;

public class FileReaderActivity_ViewBinding implements Unbinder {
  private FileReaderActivity target;

  @UiThread
  public FileReaderActivity_ViewBinding(FileReaderActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a LinearLayout.
    target.page = Utils.findRequiredViewAsType(source, R.id.page, "field 'page'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileReaderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.page = null;
  }
}
