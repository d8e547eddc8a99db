/*
 * Binds ChooseMapAddressActivity's views from an inflated layout and wires its click handlers. The
 * constructor looks up each required view by id and assigns ten fields on the target. It also
 * attaches a debouncing listener to four clickable views (cancel, confirm, cancel-search and
 * locate), and all four call the target's single onClick, which must tell them apart by the view
 * passed in. Those four views are kept in this object's own fields so unbind can detach their
 * listeners. unbind may run only once: it nulls the target's fields and the listeners so nothing
 * here still references the views or the activity.
 */
package com.bribeto.logistics.module.comm;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.bribeto.logistics.R;
import com.bribeto.logistics.widget.EditTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChooseMapAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as released,
   * which makes a second unbind throw.
   */
  private ChooseMapAddressActivity target;

  /**
   * Each of these four views is kept here so unbind can remove its click listener without going
   * through the target's fields.
   */
  private View btnCancelView;

  private View btnConfirmView;

  private View tvCancelSearchView;

  /**
   * The locate button is bound only for its click, so this field is the sole reference to it, and
   * its lookup message names just the method.
   */
  private View btnLocateView;

  @UiThread
  public ChooseMapAddressActivity_ViewBinding(ChooseMapAddressActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.etvSearch = Utils.findRequiredViewAsType(source, R.id.etv_search, "field 'etvSearch'", EditTextView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.rvAddressList = Utils.findRequiredViewAsType(source, R.id.rv_address_list, "field 'rvAddressList'", RecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // findRequiredView throws if the id is missing from the layout; the description string goes
    // into that error, so it names both the field and the method that depend on this view.
    View view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    // castView checks that the found view is a Button before storing it, and fails with a similar
    // message if the layout uses another type.
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap on cancel produces one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_search, "field 'tvCancelSearch' and method 'onClick'");
    target.tvCancelSearch = Utils.castView(view, R.id.tv_cancel_search, "field 'tvCancelSearch'", TextView.class);
    tvCancelSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivMapCenter = Utils.findRequiredViewAsType(source, R.id.iv_map_center, "field 'ivMapCenter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_locate, "method 'onClick'");
    btnLocateView = view;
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
    ChooseMapAddressActivity target = this.target;
    // Guards against a second unbind, since the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.etvSearch = null;
    target.srl = null;
    target.rvAddressList = null;
    target.llBottom = null;
    target.btnCancel = null;
    target.btnConfirm = null;
    target.llTitle = null;
    target.tvCancelSearch = null;
    target.ivMapCenter = null;

    // Clearing the listeners drops the anonymous classes that capture the target, so the views no
    // longer keep the activity reachable.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    tvCancelSearchView.setOnClickListener(null);
    tvCancelSearchView = null;
    btnLocateView.setOnClickListener(null);
    btnLocateView = null;
  }
}
