/*
 * Binds the views of ConcatListActivity's layout into that activity's fields and routes taps on
 * five views to its single onClick method. The constructor fills the fields and attaches the
 * listeners. unbind() later nulls the same fields and removes those listeners. The five clickable
 * views are kept in their own fields so unbind() can reach them after the activity's fields are
 * cleared. The constructor must run first, and unbind() may run only once, since a second call
 * throws.
 */
package com.bribeto.logistics.module.concat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bribeto.logistics.R;
import com.bribeto.logistics.widget.EditTextView;
import com.bribeto.logistics.widget.MaxLimitRecyclerView;
import com.bribeto.logistics.widget.StickyScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ConcatListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); null afterwards, which is how a repeated unbind() is
   * detected.
   */
  private ConcatListActivity target;

  /**
   * Clickable views are kept here, not looked up again, so unbind() can detach their listeners.
   */
  private View topSearchView;

  private View addConcatView;

  private View addNewFriendOnBottomView;

  private View groupCreateView;

  private View searchView;

  @UiThread
  public ConcatListActivity_ViewBinding(final ConcatListActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers fail at once if the id is absent from the layout or the view has
    // another type; the quoted description names the field so the failure says which binding
    // broke.
    target.rvChooseList = Utils.findRequiredViewAsType(source, R.id.rvChooseList, "field 'rvChooseList'", MaxLimitRecyclerView.class);
    target.etvSearch = Utils.findRequiredViewAsType(source, R.id.etvSearch, "field 'etvSearch'", EditTextView.class);
    // Looked up as a plain View first because it serves both a field and a click binding; castView
    // then checks the type for the field.
    view = Utils.findRequiredView(source, R.id.llTopSearch, "field 'llTopSearch' and method 'onClick'");
    target.llTopSearch = Utils.castView(view, R.id.llTopSearch, "field 'llTopSearch'", LinearLayout.class);
    topSearchView = view;
    // The debouncing listener ignores a repeat tap that arrives before it has re-enabled clicks on
    // the main thread, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAddConcat, "field 'llAddConcat' and method 'onClick'");
    target.llAddConcat = Utils.castView(view, R.id.llAddConcat, "field 'llAddConcat'", LinearLayout.class);
    addConcatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvMyList = Utils.findRequiredViewAsType(source, R.id.rvMyList, "field 'rvMyList'", RecyclerView.class);
    target.llMy = Utils.findRequiredViewAsType(source, R.id.llMy, "field 'llMy'", LinearLayout.class);
    target.tvGroupTitle = Utils.findRequiredViewAsType(source, R.id.tvGroupTitle, "field 'tvGroupTitle'", TextView.class);
    target.rvGroupList = Utils.findRequiredViewAsType(source, R.id.rvGroupList, "field 'rvGroupList'", RecyclerView.class);
    target.tvGroupCreate = Utils.findRequiredViewAsType(source, R.id.tvGroupCreate, "field 'tvGroupCreate'", TextView.class);
    target.llGroupEmpty = Utils.findRequiredViewAsType(source, R.id.llGroupEmpty, "field 'llGroupEmpty'", LinearLayout.class);
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.llGroup, "field 'llGroup'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.rvUserList = Utils.findRequiredViewAsType(source, R.id.rvUserList, "field 'rvUserList'", RecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", StickyScrollView.class);
    target.llPageContent = Utils.findRequiredViewAsType(source, R.id.llPageContent, "field 'llPageContent'", LinearLayout.class);
    // This view gets only a click binding; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tvAddNewFriendOnBottom, "method 'onClick'");
    addNewFriendOnBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvGroupCreate was already stored in a field above; this second lookup of the same id only
    // attaches the click listener.
    view = Utils.findRequiredView(source, R.id.tvGroupCreate, "method 'onClick'");
    groupCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // etvSearch is likewise both a field and a click target, so tapping the search box reaches
    // onClick with its id.
    view = Utils.findRequiredView(source, R.id.etvSearch, "method 'onClick'");
    searchView = view;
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
    ConcatListActivity target = this.target;
    // A second unbind() fails here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChooseList = null;
    target.etvSearch = null;
    target.llTopSearch = null;
    target.llAddConcat = null;
    target.rvMyList = null;
    target.llMy = null;
    target.tvGroupTitle = null;
    target.rvGroupList = null;
    target.tvGroupCreate = null;
    target.llGroupEmpty = null;
    target.llGroup = null;
    target.tabLayout = null;
    target.rvUserList = null;
    target.llBottom = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.llPageContent = null;

    // Removing the listeners drops the anonymous listeners, each of which captures the activity,
    // so the views no longer reach it.
    topSearchView.setOnClickListener(null);
    topSearchView = null;
    addConcatView.setOnClickListener(null);
    addConcatView = null;
    addNewFriendOnBottomView.setOnClickListener(null);
    addNewFriendOnBottomView = null;
    groupCreateView.setOnClickListener(null);
    groupCreateView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
