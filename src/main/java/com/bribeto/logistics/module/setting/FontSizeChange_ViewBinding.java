/*
 * Binds FontSizeChange's preview text and seek bar from a source view and clears them on unbind.
 * The constructor looks up each view by id and fails if it is missing or of another type. unbind
 * sets both fields to null and throws if called a second time.
 */
package com.bribeto.logistics.module.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;
import com.bribeto.logistics.widget.RaeSeekBar;

public class FontSizeChange_ViewBinding implements Unbinder {
  private FontSizeChange target;

  @UiThread
  public FontSizeChange_ViewBinding(FontSizeChange target, View source) {
    this.target = target;

    target.tvPreview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'tvPreview'", TextView.class);
    target.raeSeekBar = Utils.findRequiredViewAsType(source, R.id.rae_seek_bar, "field 'raeSeekBar'", RaeSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FontSizeChange target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPreview = null;
    target.raeSeekBar = null;
  }
}
