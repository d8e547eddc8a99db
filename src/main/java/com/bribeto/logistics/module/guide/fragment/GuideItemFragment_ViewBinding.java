/*
 * Assigns the banner, rvList and srl fields of a GuideItemFragment from its inflated view and
 * nulls them again in unbind. Each lookup throws IllegalStateException if the id is missing or the
 * view has another type. unbind throws the same exception on a second call because target is
 * cleared first.
 */
package com.bribeto.logistics.module.guide.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class GuideItemFragment_ViewBinding implements Unbinder {
  private GuideItemFragment target;

  @UiThread
  public GuideItemFragment_ViewBinding(GuideItemFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // rvList is found under R.id.rv_img, the same id the fragment's BindView annotation names.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvList'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideItemFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.banner = null;
    target.rvList = null;
    target.srl = null;
  }
}
