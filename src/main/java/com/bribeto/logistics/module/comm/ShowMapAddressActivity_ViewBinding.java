/*
 * Wires ShowMapAddressActivity's annotated fields to views found in a given root and routes taps
 * on the navigation icon to the activity's onClick; unbind undoes both.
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

import com.baidu.mapapi.map.MapView;
import com.bribeto.logistics.R;

public class ShowMapAddressActivity_ViewBinding implements Unbinder {
  private ShowMapAddressActivity target;

  private View clickView;

  @UiThread
  public ShowMapAddressActivity_ViewBinding(final ShowMapAddressActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has a different type.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'tvAddressInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_nav, "field 'ivNav' and method 'onClick'");
    target.ivNav = Utils.castView(view, R.id.iv_nav, "field 'ivNav'", ImageView.class);
    clickView = view;
    // The debouncing listener drops rapid repeat taps and passes the rest to the activity's
    // onClick.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowMapAddressActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mapView = null;
    target.tvAddressName = null;
    target.tvAddressInfo = null;
    target.ivNav = null;

    // Detaches the click listener so the view no longer holds a reference to the activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
