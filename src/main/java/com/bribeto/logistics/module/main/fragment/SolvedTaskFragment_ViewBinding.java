/*
 * Looks up SolvedTaskFragment's seven bound views by id in the inflated layout and assigns them to
 * its package-private fields. It sends the title's clicks to onClick through a debouncing
 * listener. The fields hold views only between this constructor and unbind(), which nulls them and
 * may run just once.
 */
package com.bribeto.logistics.module.main.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.bribeto.logistics.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds SolvedTaskFragment's views. Only the title is clickable, and unbind() undoes the binding.
 */
public class SolvedTaskFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind(); that is how a repeated unbind() is caught.
     */
    private SolvedTaskFragment target;

    /**
     * Kept only so that unbind() can remove the title's click listener.
     */
    private View viewTitle;

    @UiThread
    public SolvedTaskFragment_ViewBinding(final SolvedTaskFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, so the
        // layout must hold all seven ids.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        // The title is found as a plain View, so the same reference gets the field cast, the saved
        // click view and the listener.
        view = Utils.findRequiredView(source, R.id.activityTitleTv, "field 'activityTitleTv' and method 'onClick'");
        target.activityTitleTv = Utils.castView(view, R.id.activityTitleTv, "field 'activityTitleTv'", TextView.class);
        viewTitle = view;
        // The debouncing listener ignores repeat clicks in quick succession, so a fast double tap
        // opens the picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SolvedTaskFragment target = this.target;
        // A second unbind() throws here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the check above catches any later call.
        this.target = null;

        target.toolBar = null;
        target.refreshLayout = null;
        target.rvList = null;
        target.activityTitleTv = null;
        target.calendarView = null;
        target.scrollView = null;
        target.calendarLayout = null;

        // The anonymous listener captures target, so it is removed to drop the view's reference to
        // the fragment.
        viewTitle.setOnClickListener(null);
        viewTitle = null;
    }
}
