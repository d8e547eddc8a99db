/*
 * Butter Knife binding for CashierActivity: it looks up each bound view in the inflated layout,
 * stores it in the activity's fields, and routes clicks on the pay button and both pay-method rows
 * to onViewClicked. unbind reverses this by nulling the fields and removing the listeners, and it
 * may run only once.
 */
package com.bribeto.logistics.module.comm;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;

public class CashierActivity_ViewBinding implements Unbinder {
  private CashierActivity target;

  /**
   * Kept only so unbind can detach the click listeners; the two pay-method rows have no field in
   * the activity.
   */
  private View payOrderButtonView;
  private View wxPayView;
  private View aliPayView;

  @UiThread
  public CashierActivity_ViewBinding(final CashierActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type; the quoted text names
    // the field in that error.
    target.rlPage = Utils.findRequiredViewAsType(source, R.id.rl_page, "field 'rlPage'", RelativeLayout.class);
    target.payOrderSn = Utils.findRequiredViewAsType(source, R.id.pay_order_sn, "field 'payOrderSn'", TextView.class);
    target.payOrderLabel = Utils.findRequiredViewAsType(source, R.id.pay_order_label, "field 'payOrderLabel'", TextView.class);
    target.payOrderMoney = Utils.findRequiredViewAsType(source, R.id.pay_order_money, "field 'payOrderMoney'", TextView.class);
    target.payWxPayCheckBox = Utils.findRequiredViewAsType(source, R.id.pay_wx_pay_check_box, "field 'payWxPayCheckBox'", CheckBox.class);
    target.payAliPayCheckBox = Utils.findRequiredViewAsType(source, R.id.pay_ali_pay_check_box, "field 'payAliPayCheckBox'", CheckBox.class);
    View view;
    // The button is both a field and a click source, so it is found once, then cast, and its
    // description names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.pay_order_btu, "field 'payOrderBtu' and method 'onViewClicked'");
    target.payOrderBtu = Utils.castView(view, R.id.pay_order_btu, "field 'payOrderBtu'", Button.class);
    payOrderButtonView = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // pending in the same frame, so a double tap seldom reaches onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row has only a click binding, no activity field, so only the local view reference keeps
    // it.
    view = Utils.findRequiredView(source, R.id.pay_wx_pay_way, "method 'onViewClicked'");
    wxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_ali_pay_way, "method 'onViewClicked'");
    aliPayView = view;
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
    CashierActivity target = this.target;
    // target doubles as the bound flag; a second unbind throws instead of nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPage = null;
    target.payOrderSn = null;
    target.payOrderLabel = null;
    target.payOrderMoney = null;
    target.payWxPayCheckBox = null;
    target.payAliPayCheckBox = null;
    target.payOrderBtu = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, alive.
    payOrderButtonView.setOnClickListener(null);
    payOrderButtonView = null;
    wxPayView.setOnClickListener(null);
    wxPayView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
  }
}
