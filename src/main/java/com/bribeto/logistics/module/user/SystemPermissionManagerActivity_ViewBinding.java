package com.bribeto.logistics.module.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the status text views and arrow images into the activity, and sends clicks on six row
 * views to target.onClick. unbind() undoes all of this exactly once.
 */
public class SystemPermissionManagerActivity_ViewBinding implements Unbinder {
  private SystemPermissionManagerActivity target;

  /**
   * The row views are kept here only so unbind() can detach their listeners. The activity has no
   * fields for them.
   */
  private View locationItem;

  private View cameraItem;

  private View storageItem;

  private View concatItem;

  private View audioItem;

  private View settingItem;

  @UiThread
  public SystemPermissionManagerActivity_ViewBinding(SystemPermissionManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvLocationStatus = Utils.findRequiredViewAsType(source, 2131362886, "field 'tvLocationStatus'", TextView.class);
    target.tvCameraStatus = Utils.findRequiredViewAsType(source, 2131362842, "field 'tvCameraStatus'", TextView.class);
    target.tvStorageStatus = Utils.findRequiredViewAsType(source, 2131362911, "field 'tvStorageStatus'", TextView.class);
    target.tvConcatStatus = Utils.findRequiredViewAsType(source, 2131362850, "field 'tvConcatStatus'", TextView.class);
    target.tvAudioStatus = Utils.findRequiredViewAsType(source, 2131362841, "field 'tvAudioStatus'", TextView.class);
    target.ivLocationRight = Utils.findRequiredViewAsType(source, 2131362269, "field 'ivLocationRight'", ImageView.class);
    target.ivCameraRight = Utils.findRequiredViewAsType(source, 2131362247, "field 'ivCameraRight'", ImageView.class);
    target.ivStorageRight = Utils.findRequiredViewAsType(source, 2131362291, "field 'ivStorageRight'", ImageView.class);
    target.ivConcatRight = Utils.findRequiredViewAsType(source, 2131362254, "field 'ivConcatRight'", ImageView.class);
    target.ivAudioRight = Utils.findRequiredViewAsType(source, 2131362242, "field 'ivAudioRight'", ImageView.class);
    // findRequiredView fails at bind time if the id is missing from the layout. All six rows share
    // one onClick, so the activity must tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, 2131362377, "method 'onClick'");
    locationItem = view;
    // The debouncing listener ignores rapid repeat taps, so one quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362353, "method 'onClick'");
    cameraItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362406, "method 'onClick'");
    storageItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362357, "method 'onClick'");
    concatItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362349, "method 'onClick'");
    audioItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362912, "method 'onClick'");
    settingItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemPermissionManagerActivity target = this.target;
    // A second unbind() throws instead of doing nothing, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeat call trips the check above even if this one fails
    // partway.
    this.target = null;

    target.tvLocationStatus = null;
    target.tvCameraStatus = null;
    target.tvStorageStatus = null;
    target.tvConcatStatus = null;
    target.tvAudioStatus = null;
    target.ivLocationRight = null;
    target.ivCameraRight = null;
    target.ivStorageRight = null;
    target.ivConcatRight = null;
    target.ivAudioRight = null;

    // Each anonymous listener captures target. Detaching them stops the views from keeping the
    // activity reachable after unbind.
    locationItem.setOnClickListener(null);
    locationItem = null;
    cameraItem.setOnClickListener(null);
    cameraItem = null;
    storageItem.setOnClickListener(null);
    storageItem = null;
    concatItem.setOnClickListener(null);
    concatItem = null;
    audioItem.setOnClickListener(null);
    audioItem = null;
    settingItem.setOnClickListener(null);
    settingItem = null;
  }
}
