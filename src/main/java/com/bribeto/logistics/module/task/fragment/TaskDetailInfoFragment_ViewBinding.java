/*
 * Connects the task information fragment to its inflated layout. The constructor resolves each
 * required widget by id into the fragment's fields. For nine views (five action buttons, two row
 * layouts and two add icons) it also keeps a private reference and installs a debouncing listener
 * that sends the click to the fragment's shared onClick(View). unbind() nulls all those fragment
 * fields, removes the nine listeners and forgets the references; it works once and throws if
 * called again.
 */
package com.bribeto.logistics.module.task.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TaskDetailInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); that null is how a second unbind() detects the repeat.
   */
  private TaskDetailInfoFragment target;

  /**
   * Untyped copies of the clickable views, kept so unbind() can detach their listeners whatever
   * happens to the fragment's own fields.
   */
  private View viewBtnRefused;

  private View viewBtnAccept;

  private View viewBtnUpdate;

  private View viewBtnConfirmHandle;

  private View viewBtnComplete;

  private View viewLlTaskBelong;

  private View viewLlNoticeTime;

  private View viewIvAddFlow;

  private View viewIvAddCooperation;

  /**
   * Must be called on the UI thread with the fragment's root view. Any id that is not found, or is
   * found with a different widget type, throws IllegalStateException naming the field, so the
   * layout has to contain every widget listed here.
   */
  @UiThread
  public TaskDetailInfoFragment_ViewBinding(final TaskDetailInfoFragment target, View source) {
    this.target = target;

    // Holds the current clickable view from its lookup through cast, storage and listener
    // registration.
    View view;
    // Non-clickable widgets take the one-step lookup that finds and casts together.
    target.rvFormList = Utils.findRequiredViewAsType(source, R.id.rv_form_list, "field 'rvFormList'", RecyclerView.class);
    target.llTaskTransferPackage = Utils.findRequiredViewAsType(source, R.id.ll_task_transfer_package, "field 'llTaskTransferPackage'", LinearLayout.class);
    target.rvProcessList = Utils.findRequiredViewAsType(source, R.id.rv_process_list, "field 'rvProcessList'", RecyclerView.class);
    // Clickable views are found untyped first, so the same instance can be cast into the fragment
    // and also kept for unbind().
    view = Utils.findRequiredView(source, R.id.btn_refused, "field 'btnRefused' and method 'onClick'");
    target.btnRefused = Utils.castView(view, R.id.btn_refused, "field 'btnRefused'", Button.class);
    viewBtnRefused = view;
    // Every listener forwards to target.onClick(v), which must branch on v's id. The debouncing
    // base class collapses a quick double tap into one call, so tapping accept or refuse twice in
    // a row does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_accept, "field 'btnAccept' and method 'onClick'");
    target.btnAccept = Utils.castView(view, R.id.btn_accept, "field 'btnAccept'", Button.class);
    viewBtnAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onClick'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", Button.class);
    viewBtnUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_handle, "field 'btnConfirmHandle' and method 'onClick'");
    target.btnConfirmHandle = Utils.castView(view, R.id.btn_confirm_handle, "field 'btnConfirmHandle'", Button.class);
    viewBtnConfirmHandle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
    viewBtnComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.rvFocusUserList = Utils.findRequiredViewAsType(source, R.id.rv_focus_user_list, "field 'rvFocusUserList'", RecyclerView.class);
    target.rvCooperationUserList = Utils.findRequiredViewAsType(source, R.id.rv_cooperation_user_list, "field 'rvCooperationUserList'", RecyclerView.class);
    target.tvTaskBelong = Utils.findRequiredViewAsType(source, R.id.tv_task_belong, "field 'tvTaskBelong'", TextView.class);
    // The row layout, not the text view inside it, receives the click, so the whole row is the
    // touch target.
    view = Utils.findRequiredView(source, R.id.ll_task_belong, "field 'llTaskBelong' and method 'onClick'");
    target.llTaskBelong = Utils.castView(view, R.id.ll_task_belong, "field 'llTaskBelong'", LinearLayout.class);
    viewLlTaskBelong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llFocusUser = Utils.findRequiredViewAsType(source, R.id.ll_focus_user, "field 'llFocusUser'", LinearLayout.class);
    target.llCooperationUser = Utils.findRequiredViewAsType(source, R.id.ll_cooperation_user, "field 'llCooperationUser'", LinearLayout.class);
    target.ivTransferPackage = Utils.findRequiredViewAsType(source, R.id.iv_transfer_package, "field 'ivTransferPackage'", ImageView.class);
    target.tvTransferPackage = Utils.findRequiredViewAsType(source, R.id.tv_transfer_package, "field 'tvTransferPackage'", TextView.class);
    target.llPageContent = Utils.findRequiredViewAsType(source, R.id.llPageContent, "field 'llPageContent'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.llEndTime = Utils.findRequiredViewAsType(source, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    target.tvNoticeTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_time, "field 'tvNoticeTime'", TextView.class);
    // Same pattern as the task row: the layout takes the click, and tvNoticeTime above only
    // displays.
    view = Utils.findRequiredView(source, R.id.ll_notice_time, "field 'llNoticeTime' and method 'onClick'");
    target.llNoticeTime = Utils.castView(view, R.id.ll_notice_time, "field 'llNoticeTime'", LinearLayout.class);
    viewLlNoticeTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvFocusUserHint = Utils.findRequiredViewAsType(source, R.id.tv_focus_user_hint, "field 'tvFocusUserHint'", TextView.class);
    target.tvCooperationUserHint = Utils.findRequiredViewAsType(source, R.id.tv_cooperation_user_hint, "field 'tvCooperationUserHint'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.llProcess = Utils.findRequiredViewAsType(source, R.id.ll_process, "field 'llProcess'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_flow, "field 'ivAddFlow' and method 'onClick'");
    target.ivAddFlow = Utils.castView(view, R.id.iv_add_flow, "field 'ivAddFlow'", ImageView.class);
    viewIvAddFlow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_cooperation, "field 'ivAddCooperation' and method 'onClick'");
    target.ivAddCooperation = Utils.castView(view, R.id.iv_add_cooperation, "field 'ivAddCooperation'", ImageView.class);
    viewIvAddCooperation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivTaskBelongRight = Utils.findRequiredViewAsType(source, R.id.iv_task_belong_right, "field 'ivTaskBelongRight'", ImageView.class);
  }

  /**
   * Order: mark the binding cleared, null the fragment's fields, then detach the listeners. Each
   * anonymous listener holds target, so a view that stayed alive would otherwise keep the fragment
   * reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskDetailInfoFragment target = this.target;
    // A second call throws instead of dereferencing view references that were already set to null
    // below.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this point, fragment code that reads these fields must allow for null.
    target.rvFormList = null;
    target.llTaskTransferPackage = null;
    target.rvProcessList = null;
    target.btnRefused = null;
    target.btnAccept = null;
    target.btnUpdate = null;
    target.btnConfirmHandle = null;
    target.btnComplete = null;
    target.llBottom = null;
    target.rvFocusUserList = null;
    target.rvCooperationUserList = null;
    target.tvTaskBelong = null;
    target.llTaskBelong = null;
    target.llFocusUser = null;
    target.llCooperationUser = null;
    target.ivTransferPackage = null;
    target.tvTransferPackage = null;
    target.llPageContent = null;
    target.refreshLayout = null;
    target.tvEndTime = null;
    target.llEndTime = null;
    target.tvNoticeTime = null;
    target.llNoticeTime = null;
    target.tvFocusUserHint = null;
    target.tvCooperationUserHint = null;
    target.scrollView = null;
    target.llProcess = null;
    target.ivAddFlow = null;
    target.ivAddCooperation = null;
    target.ivTaskBelongRight = null;

    // Each listener is cleared before its reference is dropped. These fields are non-null only if
    // the constructor finished, so unbind() assumes a completed bind.
    viewBtnRefused.setOnClickListener(null);
    viewBtnRefused = null;
    viewBtnAccept.setOnClickListener(null);
    viewBtnAccept = null;
    viewBtnUpdate.setOnClickListener(null);
    viewBtnUpdate = null;
    viewBtnConfirmHandle.setOnClickListener(null);
    viewBtnConfirmHandle = null;
    viewBtnComplete.setOnClickListener(null);
    viewBtnComplete = null;
    viewLlTaskBelong.setOnClickListener(null);
    viewLlTaskBelong = null;
    viewLlNoticeTime.setOnClickListener(null);
    viewLlNoticeTime = null;
    viewIvAddFlow.setOnClickListener(null);
    viewIvAddFlow = null;
    viewIvAddCooperation.setOnClickListener(null);
    viewIvAddCooperation = null;
  }
}
