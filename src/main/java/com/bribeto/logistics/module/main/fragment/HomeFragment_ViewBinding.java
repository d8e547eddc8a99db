/*
 * Connects HomeFragment's view fields to views found under source and sends clicks on the add
 * button, the dim layer and the dialog button to HomeFragment.onClick. The constructor looks up
 * each required view and casts it to its field's type, keeping the clicked views; unbind clears
 * the fields and listeners and may run only once.
 */
package com.bribeto.logistics.module.main.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bribeto.logistics.R;
import com.lijiankun24.shadowlayout.ShadowLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  private HomeFragment target;

  /**
   * The clicked views are kept so that unbind() can detach their listeners.
   */
  private View view2131362155;

  private View view2131362240;

  private View buttonDialogView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field or method in the error that is raised when the view is
    // missing or has the wrong type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.slAddTask = Utils.findRequiredViewAsType(source, R.id.sl_add_task, "field 'slAddTask'", ShadowLayout.class);
    // The add button is both a field and a click target, so it is looked up once, then cast and
    // also kept for its listener.
    view = Utils.findRequiredView(source, R.id.iv_add_task, "field 'ivAddTask' and method 'onClick'");
    target.ivAddTask = Utils.castView(view, R.id.iv_add_task, "field 'ivAddTask'", ImageView.class);
    view2131362240 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before passing a
    // click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_choose_task_type_dim, "field 'flChooseTaskTypeDim' and method 'onClick'");
    target.flChooseTaskTypeDim = Utils.castView(view, R.id.fl_choose_task_type_dim, "field 'flChooseTaskTypeDim'", FrameLayout.class);
    view2131362155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvTaskTypeChooseList = Utils.findRequiredViewAsType(source, R.id.rv_task_type_choose_list, "field 'rvTaskTypeChooseList'", RecyclerView.class);
    target.llPageContent = Utils.findRequiredViewAsType(source, R.id.ll_page_content, "field 'llPageContent'", LinearLayout.class);
    // The dialog button has no field in HomeFragment, so only the view reference is kept so that
    // unbind can reach it.
    view = Utils.findRequiredView(source, R.id.button_dialog, "method 'onClick'");
    buttonDialogView = view;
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
    HomeFragment target = this.target;
    // A second unbind call fails here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.slAddTask = null;
    target.ivAddTask = null;
    target.flChooseTaskTypeDim = null;
    target.rvTaskTypeChooseList = null;
    target.llPageContent = null;

    // Removing the listeners stops these views from calling into a fragment whose fields are now
    // null.
    view2131362240.setOnClickListener(null);
    view2131362240 = null;
    view2131362155.setOnClickListener(null);
    view2131362155 = null;
    buttonDialogView.setOnClickListener(null);
    buttonDialogView = null;
  }
}
