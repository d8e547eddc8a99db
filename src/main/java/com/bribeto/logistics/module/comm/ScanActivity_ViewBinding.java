/*
 * Binds ScanActivity's flash icon and label, and routes clicks from the back, album and flash
 * views to the single onViewClicked handler, which switches on the view id. Those three views have
 * no fields on the target, so they are kept here for unbind to detach their listeners. unbind
 * nulls the two target fields and clears the listeners, and throws if called a second time.
 */
package com.bribeto.logistics.module.comm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  private View backView;

  private View albumView;

  private View lightView;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target, View source) {
    this.target = target;

    target.lightBtn = Utils.findRequiredViewAsType(source, R.id.light_btn, "field 'lightBtn'", ImageView.class);
    target.lightTitle = Utils.findRequiredViewAsType(source, R.id.light_title, "field 'lightTitle'", TextView.class);
    // The lookup message names only the method because no field is bound to this view; a missing
    // id throws.
    View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // Debouncing drops a repeat click that arrives before the previous one is handled, so a double
    // tap on back calls onBackPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.album_layout, "method 'onViewClicked'");
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flash_layout, "method 'onViewClicked'");
    lightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lightBtn = null;
    target.lightTitle = null;

    // Clearing each listener releases the anonymous class that captures the target.
    backView.setOnClickListener(null);
    backView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    lightView.setOnClickListener(null);
    lightView = null;
  }
}
