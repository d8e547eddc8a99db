/*
 * Binds TaskDetailActivity's more button, tab radio group, three tab buttons and pager into its
 * fields, and routes clicks on the more button through a debouncing listener to onClick. A missing
 * or mistyped id makes Utils throw during construction; unbind nulls the fields and detaches the
 * listener, and a second call throws.
 */
package com.bribeto.logistics.module.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;
import com.bribeto.logistics.widget.CustomViewPager;

public class TaskDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; doubles as the already-cleared flag.
     */
    private TaskDetailActivity target;

    @UiThread
    public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        // Kept only so unbind can remove the listener after the ivMore field is nulled.
        this.view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.rgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
        target.rbTabInfo = Utils.findRequiredViewAsType(source, R.id.rb_tab_info, "field 'rbTabInfo'", RadioButton.class);
        target.rbTabDynamic = Utils.findRequiredViewAsType(source, R.id.rb_tab_dynamic, "field 'rbTabDynamic'", RadioButton.class);
        target.rbTabChat = Utils.findRequiredViewAsType(source, R.id.rb_tab_chat, "field 'rbTabChat'", RadioButton.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied locally so the activity's fields can still be cleared after this.target is
        // nulled.
        TaskDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMore = null;
        target.rgTab = null;
        target.rbTabInfo = null;
        target.rbTabDynamic = null;
        target.rbTabChat = null;
        target.viewPager = null;
        view1.setOnClickListener(null);
        view1 = null;
    }

    private View view1;
}
