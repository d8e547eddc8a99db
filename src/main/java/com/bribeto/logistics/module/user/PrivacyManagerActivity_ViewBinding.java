/*
 * Attaches a debounced click listener to each of the six privacy rows, and every listener forwards
 * to PrivacyManagerActivity.onClick. No activity fields are filled, because the activity declares
 * no bound views. The constructor keeps each row view in its own field, and unbind throws if it
 * has already run, then nulls the target and removes every listener.
 */
package com.bribeto.logistics.module.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;

public class PrivacyManagerActivity_ViewBinding implements Unbinder {
  /**
   * Used only as the cleared flag in unbind; the listeners capture the constructor parameter of
   * the same name, not this field.
   */
  private PrivacyManagerActivity target;

  /**
   * The six row fields let unbind remove the listeners; the layout must contain all six ids or the
   * constructor throws at the first one missing.
   */
  private View permissionManageView;

  private View userAgreementView;

  private View privacyPolicyView;

  private View childrenPolicyView;

  private View thirdPartyListView;

  private View personalInfoView;

  @UiThread
  public PrivacyManagerActivity_ViewBinding(final PrivacyManagerActivity target, View source) {
    this.target = target;

    View view;
    // The description "method 'onClick'" appears in the error raised when this row id is not in
    // the layout.
    view = Utils.findRequiredView(source, R.id.ll_permission_manage, "method 'onClick'");
    permissionManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_agreement, "method 'onClick'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy_policy, "method 'onClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_children_policy, "method 'onClick'");
    childrenPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_third_party_list, "method 'onClick'");
    thirdPartyListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_info, "method 'onClick'");
    personalInfoView = view;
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
    // Unlike bindings that fill fields, no local copy of target is needed, because there are no
    // activity fields to null afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener releases the anonymous object holding the activity; the rows are
    // cleared in the order they were bound.
    permissionManageView.setOnClickListener(null);
    permissionManageView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    childrenPolicyView.setOnClickListener(null);
    childrenPolicyView = null;
    thirdPartyListView.setOnClickListener(null);
    thirdPartyListView = null;
    personalInfoView.setOnClickListener(null);
    personalInfoView = null;
  }
}
