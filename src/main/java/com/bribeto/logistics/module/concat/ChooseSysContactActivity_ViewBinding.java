/*
 * Looks up ChooseSysContactActivity's list, sidebar, letter popup, search field, tip overlay and
 * tip icon by id, stores them in its fields, and routes clicks on the search field, the tip
 * overlay and the confirm button to onViewClicked. A missing id or a view of the wrong class makes
 * the constructor throw. unbind clears those fields and detaches the three listeners, and throws
 * if called a second time.
 */
package com.bribeto.logistics.module.concat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;
import com.bribeto.logistics.widget.EditTextView;
import com.bribeto.logistics.widget.IndexSideBar;

public class ChooseSysContactActivity_ViewBinding implements Unbinder {
  private ChooseSysContactActivity target;

  /**
   * These three fields exist so unbind can detach each listener; viewBtnConfirm is the only
   * reference to the confirm button, which has no activity field.
   */
  private View viewEtSearch;

  private View viewLlSearchTip;

  private View viewBtnConfirm;

  @UiThread
  public ChooseSysContactActivity_ViewBinding(final ChooseSysContactActivity target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.miniSideBar, "field 'sideBar'", IndexSideBar.class);
    target.countryDialog = Utils.findRequiredViewAsType(source, R.id.tvDialog, "field 'countryDialog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.etSearch, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.etSearch, "field 'etSearch'", EditTextView.class);
    viewEtSearch = view;
    // The same handler serves all three views, so onViewClicked branches on the clicked view's id;
    // DebouncingOnClickListener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSearchTip, "field 'llSearchTip' and method 'onViewClicked'");
    target.llSearchTip = Utils.castView(view, R.id.llSearchTip, "field 'llSearchTip'", LinearLayout.class);
    viewLlSearchTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivSearchTipIcon = Utils.findRequiredViewAsType(source, R.id.ivSearchTipIcon, "field 'ivSearchTipIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSysContactActivity target = this.target;
    // A null target marks a binding already undone, so nothing below runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.sideBar = null;
    target.countryDialog = null;
    target.etSearch = null;
    target.llSearchTip = null;
    target.ivSearchTipIcon = null;

    // Clearing the listeners drops the anonymous click listeners, each of which holds the
    // activity.
    viewEtSearch.setOnClickListener(null);
    viewEtSearch = null;
    viewLlSearchTip.setOnClickListener(null);
    viewLlSearchTip = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
