/*
 * Binds ConcatGroupUserListActivity's annotated fields to views in its layout and routes three
 * clicks (add user, invite, confirm) to the activity's onClick through debouncing listeners. The
 * constructor fills the target's fields from the source view. unbind clears those fields and
 * listeners and can run only once, because a second call throws. The toolbar's right button is not
 * bound here; the activity wires it itself in initViews.
 */
package com.bribeto.logistics.module.concat;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ConcatGroupUserListActivity_ViewBinding implements Unbinder {
  private ConcatGroupUserListActivity target;

  /**
   * Kept so unbind can detach the click listeners set in the constructor.
   */
  private View confirmView;

  private View addUserView;

  private View inviteUserView;

  @UiThread
  public ConcatGroupUserListActivity_ViewBinding(final ConcatGroupUserListActivity target,
      View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when an id is missing from the layout, so each of these ids
    // must exist in activity_concat_group_user_list.
    target.rvUserList = Utils.findRequiredViewAsType(source, R.id.rv_user_list, "field 'rvUserList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_user, "field 'llAddUser' and method 'onClick'");
    target.llAddUser = Utils.castView(view, R.id.ll_add_user, "field 'llAddUser'", LinearLayout.class);
    addUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_invite_user, "field 'llInviteUser' and method 'onClick'");
    target.llInviteUser = Utils.castView(view, R.id.ll_invite_user, "field 'llInviteUser'", LinearLayout.class);
    inviteUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPageContent = Utils.findRequiredViewAsType(source, R.id.ll_page_content, "field 'llPageContent'", LinearLayout.class);
    // The confirm button has a click handler but no field, so it is looked up only to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    confirmView = view;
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
    ConcatGroupUserListActivity target = this.target;
    // Clearing target first makes any later unbind call fail fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUserList = null;
    target.llAddUser = null;
    target.llBottom = null;
    target.refreshLayout = null;
    target.llInviteUser = null;
    target.llPageContent = null;

    addUserView.setOnClickListener(null);
    addUserView = null;
    inviteUserView.setOnClickListener(null);
    inviteUserView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
