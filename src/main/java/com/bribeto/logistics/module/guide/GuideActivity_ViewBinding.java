/*
 * Looks up the views GuideActivity needs in the inflated layout, stores them in its fields and
 * clears those fields again in unbind. Each lookup uses findRequiredViewAsType, which fails when
 * the id is missing or the view has a different type. unbind nulls target first, so a second call
 * throws IllegalStateException.
 */
package com.bribeto.logistics.module.guide;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bribeto.logistics.R;

/**
 * 操作指南页
 */
public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.target = target;

        target.activityTitleTv = Utils.findRequiredViewAsType(source, R.id.activityTitle_tv, "field 'activityTitleTv'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.llPageContent = Utils.findRequiredViewAsType(source, R.id.ll_pageContent, "field 'llPageContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the activity's fields be cleared after this.target has been set to
        // null.
        GuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityTitleTv = null;
        target.toolbar = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.llPageContent = null;
    }
}
