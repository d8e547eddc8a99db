/*
 * Looks up each view the activity declares by id, stores it in the activity's fields, and attaches
 * click listeners that forward to onClick. It keeps references to the clickable views so unbind()
 * can detach them. A missing or wrongly typed view fails here at bind time rather than later when
 * it is used.
 */
package com.bribeto.logistics.module.concat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;

/**
 * Binds the views and click handlers of ConcatDetailActivity. unbind() releases them, and it may be
 * called only once.
 */
public class ConcatDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(); null afterwards marks the bindings as cleared.
   */
  private ConcatDetailActivity target;

  private View addPhoneView;

  private View addPlateView;

  private View addAddressView;

  /**
   * The back button is kept only for its listener; the activity has no field for it.
   */
  private View backView;

  @UiThread
  public ConcatDetailActivity_ViewBinding(final ConcatDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent from the
    // layout or the view has another type.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserJob = Utils.findRequiredViewAsType(source, R.id.tv_user_job, "field 'tvUserJob'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_phone, "field 'tvAddPhone' and method 'onClick'");
    target.tvAddPhone = Utils.castView(view, R.id.tv_add_phone, "field 'tvAddPhone'", TextView.class);
    // Kept so unbind() can detach the listener, which captures target.
    addPhoneView = view;
    // DebouncingOnClickListener ignores clicks that come too soon after one it has just handled,
    // so a quick double tap on an add button opens the editor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvPhoneList = Utils.findRequiredViewAsType(source, R.id.rv_phone_list, "field 'rvPhoneList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_plate, "field 'tvAddPlate' and method 'onClick'");
    target.tvAddPlate = Utils.castView(view, R.id.tv_add_plate, "field 'tvAddPlate'", TextView.class);
    addPlateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvPlateList = Utils.findRequiredViewAsType(source, R.id.rv_plate_list, "field 'rvPlateList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress' and method 'onClick'");
    target.tvAddAddress = Utils.castView(view, R.id.tv_add_address, "field 'tvAddAddress'", TextView.class);
    addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvAddressList = Utils.findRequiredViewAsType(source, R.id.rv_address_list, "field 'rvAddressList'", RecyclerView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    // The description names only the method because no field receives this view.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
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
    ConcatDetailActivity target = this.target;
    // A second call throws, so unbind() must not be invoked twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else so any later call fails the check above.
    this.target = null;

    // Nulling the view fields drops the activity's references to its layout.
    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvUserJob = null;
    target.tvAddPhone = null;
    target.rvPhoneList = null;
    target.tvAddPlate = null;
    target.rvPlateList = null;
    target.tvAddAddress = null;
    target.rvAddressList = null;
    target.tvRemark = null;

    // Each listener captures target, so it is removed before the view reference is dropped.
    addPhoneView.setOnClickListener(null);
    addPhoneView = null;
    addPlateView.setOnClickListener(null);
    addPlateView = null;
    addAddressView.setOnClickListener(null);
    addAddressView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
