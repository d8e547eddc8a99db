/*
 * Wires the permission-manager screen's views into its activity and sends every tap on its six
 * permission rows to that activity's single onClick method. The constructor looks up five status
 * text views and five arrow image views by id and stores them in the activity's fields. It also
 * attaches a debounced click listener to each row and keeps each row view in a private field.
 * unbind reverses both steps: it nulls the activity's fields and detaches every listener. It may
 * run only once per binding.
 */
package com.bribeto.logistics.module.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bribeto.logistics.R;

public class SystemPermissionManagerActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views and clicks; unbind sets it to null so that a second
   * unbind can be detected.
   */
  private SystemPermissionManagerActivity target;

  /**
   * Row views are kept only so that unbind can remove their click listeners; the field names,
   * including "concat", are used as they stand.
   */
  private View locationItem;

  private View cameraItem;

  private View storageItem;

  private View concatItem;

  private View audioItem;

  private View notificationItem;

  @UiThread
  public SystemPermissionManagerActivity_ViewBinding(SystemPermissionManagerActivity target,
      View source) {
    // Stored first so that unbind can later reach the same activity instance.
    this.target = target;

    // One local reused for each row lookup; the row is copied into its own field before the next
    // lookup overwrites it.
    View view;
    // findRequiredViewAsType throws IllegalStateException, using the quoted description, when the
    // id is missing from the layout or the view has another type, so a layout change fails fast
    // here rather than later.
    target.tvLocationStatus = Utils.findRequiredViewAsType(source, R.id.tv_location_status, "field 'tvLocationStatus'", TextView.class);
    target.tvCameraStatus = Utils.findRequiredViewAsType(source, R.id.tv_camera_status, "field 'tvCameraStatus'", TextView.class);
    target.tvStorageStatus = Utils.findRequiredViewAsType(source, R.id.tv_storage_status, "field 'tvStorageStatus'", TextView.class);
    target.tvConcatStatus = Utils.findRequiredViewAsType(source, R.id.tv_concat_status, "field 'tvConcatStatus'", TextView.class);
    target.tvAudioStatus = Utils.findRequiredViewAsType(source, R.id.tv_audio_status, "field 'tvAudioStatus'", TextView.class);
    target.ivLocationRight = Utils.findRequiredViewAsType(source, R.id.iv_location_right, "field 'ivLocationRight'", ImageView.class);
    target.ivCameraRight = Utils.findRequiredViewAsType(source, R.id.iv_camera_right, "field 'ivCameraRight'", ImageView.class);
    target.ivStorageRight = Utils.findRequiredViewAsType(source, R.id.iv_storage_right, "field 'ivStorageRight'", ImageView.class);
    target.ivConcatRight = Utils.findRequiredViewAsType(source, R.id.iv_concat_right, "field 'ivConcatRight'", ImageView.class);
    target.ivAudioRight = Utils.findRequiredViewAsType(source, R.id.iv_audio_right, "field 'ivAudioRight'", ImageView.class);
    // All six rows call the same target.onClick, so the activity must tell the rows apart by the
    // id of the view it receives.
    view = Utils.findRequiredView(source, R.id.ll_location_permission, "method 'onClick'");
    locationItem = view;
    // The debouncing listener ignores a repeat tap that arrives before the earlier tap's re-enable
    // has run on the main thread, so a quick double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_camera_permission, "method 'onClick'");
    cameraItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_storage_permission, "method 'onClick'");
    storageItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_concat_permission, "method 'onClick'");
    concatItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_audio_permission, "method 'onClick'");
    audioItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The notification row gets only a click listener; no status text or arrow image is bound for
    // it.
    view = Utils.findRequiredView(source, R.id.ll_notification_permission, "method 'onClick'");
    notificationItem = view;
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
    // A second call to unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer refers to the activity.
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

    // Removing the listeners drops the anonymous listeners, which hold a reference to the activity
    // through target.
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
    notificationItem.setOnClickListener(null);
    notificationItem = null;
  }
}
