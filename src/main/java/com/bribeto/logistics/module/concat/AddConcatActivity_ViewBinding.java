/*
 * Looks up the views of an AddConcatActivity layout by id, stores them in the activity's fields,
 * and sends clicks from the three add rows, the submit button and the confirm button to the
 * activity's single onClick. The constructor does every lookup at once, so a missing id or a view
 * of the wrong class fails there rather than at first use. unbind reverses this work and may run
 * only once per binding: it clears the activity fields and detaches each click listener, and a
 * second call throws.
 */
package com.bribeto.logistics.module.concat;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;
import com.bribeto.logistics.widget.EditTextView;

public class AddConcatActivity_ViewBinding implements Unbinder {
  private AddConcatActivity target;

  /**
   * Each view* field keeps a clicked view only so unbind can remove its listener later;
   * viewBtnConfirm is the only reference to the confirm button, because the activity has no field
   * for it.
   */
  private View viewLlAddPhone;

  private View viewLlAddPlate;

  private View viewLlAddAddress;

  private View viewBtnSubmit;

  private View viewBtnConfirm;

  @UiThread
  public AddConcatActivity_ViewBinding(final AddConcatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.etvUsername = Utils.findRequiredViewAsType(source, R.id.etv_username, "field 'etvUsername'", EditTextView.class);
    target.etvCompany = Utils.findRequiredViewAsType(source, R.id.etv_company, "field 'etvCompany'", EditTextView.class);
    target.etvDepartment = Utils.findRequiredViewAsType(source, R.id.etv_department, "field 'etvDepartment'", EditTextView.class);
    target.etvPost = Utils.findRequiredViewAsType(source, R.id.etv_post, "field 'etvPost'", EditTextView.class);
    target.rvPhoneList = Utils.findRequiredViewAsType(source, R.id.rv_phone_list, "field 'rvPhoneList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_phone, "field 'llAddPhone' and method 'onClick'");
    target.llAddPhone = Utils.castView(view, R.id.ll_add_phone, "field 'llAddPhone'", LinearLayout.class);
    viewLlAddPhone = view;
    // DebouncingOnClickListener drops rapid repeat clicks, and all five listeners call the same
    // onClick with the clicked view, so the activity has to branch on that view to tell them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rvPlateList = Utils.findRequiredViewAsType(source, R.id.rv_plate_list, "field 'rvPlateList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_plate, "field 'llAddPlate' and method 'onClick'");
    target.llAddPlate = Utils.castView(view, R.id.ll_add_plate, "field 'llAddPlate'", LinearLayout.class);
    viewLlAddPlate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rvAddressList = Utils.findRequiredViewAsType(source, R.id.rv_address_list, "field 'rvAddressList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_address, "field 'llAddAddress' and method 'onClick'");
    target.llAddAddress = Utils.castView(view, R.id.ll_add_address, "field 'llAddAddress'", LinearLayout.class);
    viewLlAddAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etvRemark = Utils.findRequiredViewAsType(source, R.id.etv_remark, "field 'etvRemark'", EditTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The confirm button is looked up only for its click handler; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddConcatActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a repeated call fails
    // here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etvUsername = null;
    target.etvCompany = null;
    target.etvDepartment = null;
    target.etvPost = null;
    target.rvPhoneList = null;
    target.llAddPhone = null;
    target.rvPlateList = null;
    target.llAddPlate = null;
    target.rvAddressList = null;
    target.llAddAddress = null;
    target.etvRemark = null;
    target.btnSubmit = null;
    target.llBottom = null;

    // Removing the listeners drops the anonymous click listeners, each of which captures the
    // activity.
    viewLlAddPhone.setOnClickListener(null);
    viewLlAddPhone = null;
    viewLlAddPlate.setOnClickListener(null);
    viewLlAddPlate = null;
    viewLlAddAddress.setOnClickListener(null);
    viewLlAddAddress = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
