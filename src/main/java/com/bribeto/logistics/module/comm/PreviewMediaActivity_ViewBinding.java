/*
 * Binds PreviewMediaActivity's five views: the page frame, the swipeable layout, the pager, the
 * toolbar and the counter text. None of them has a click handler, so unbind only nulls the
 * target's fields. Each lookup throws if the id is missing or the view has another type, and
 * unbind throws if called a second time.
 */
package com.bribeto.logistics.module.comm;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;
import com.bribeto.logistics.widget.SwipeableLayout;

public class PreviewMediaActivity_ViewBinding implements Unbinder {
  private PreviewMediaActivity target;



  @UiThread
  public PreviewMediaActivity_ViewBinding(PreviewMediaActivity target, View source) {
    this.target = target;

    target.flPage = Utils.findRequiredViewAsType(source, R.id.fl_page, "field 'flPage'", FrameLayout.class);
    target.swipeableLayout = Utils.findRequiredViewAsType(source, R.id.swipeable_layout, "field 'swipeableLayout'", SwipeableLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewMediaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind fail the check above instead of touching a
    // released activity.
    this.target = null;

    target.flPage = null;
    target.swipeableLayout = null;
    target.viewPager = null;
    target.toolBar = null;
    target.tvCurrent = null;
  }
}
