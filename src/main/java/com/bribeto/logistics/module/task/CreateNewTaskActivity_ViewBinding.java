/*
 * Looks up each bound view in the source view by resource id, casts it to the declared widget type
 * and stores it in the activity's field, then attaches a debouncing click listener that forwards
 * to the activity's onClick. ButterKnife's Utils throw an IllegalStateException when an id is
 * missing from the layout or the view has another type, so the layout must contain every id used
 * here. The binder keeps its own reference to each clicked view because unbind nulls the
 * activity's fields and still needs the views to detach their listeners.
 */
package com.bribeto.logistics.module.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;

/**
 * Wires the views of CreateNewTaskActivity's layout into its fields and sends eight clicks to
 * target.onClick. unbind() reverses this and may run only once.
 */
public class CreateNewTaskActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which treats the null as its sign that the
     * bindings are already cleared.
     */
    private CreateNewTaskActivity target;

    @UiThread
    public CreateNewTaskActivity_ViewBinding(CreateNewTaskActivity target, View source) {
        this.target = target;

        // The quoted description only feeds the exception message that Utils throws when the id is
        // missing or the view is not a RecyclerView.
        target.rvFormList = Utils.findRequiredViewAsType(source, R.id.rv_form_list, "field 'rvFormList'", RecyclerView.class);
        target.rvFocusUserList = Utils.findRequiredViewAsType(source, R.id.rv_focus_user_list, "field 'rvFocusUserList'", RecyclerView.class);
        target.rvCooperationUserList = Utils.findRequiredViewAsType(source, R.id.rv_cooperation_user_list, "field 'rvCooperationUserList'", RecyclerView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.llFlow = Utils.findRequiredViewAsType(source, R.id.ll_flow, "field 'llFlow'", LinearLayout.class);
        target.llCooperation = Utils.findRequiredViewAsType(source, R.id.ll_cooperation, "field 'llCooperation'", LinearLayout.class);
        // One local is reused for every clicked view, since each needs both a lookup and a
        // listener.
        View view;
        // Found and cast in two steps because the uncast view also gets the listener and is kept
        // for unbind.
        view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onClick'");
        target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
        // Kept so unbind can detach the listener; each such field holds one clicked view.
        this.endTimeView = view;
        // ButterKnife's debouncing listener drops clicks that arrive before it re-enables itself,
        // so a rapid double tap reaches onClick once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls through the constructor parameter, not this.target, so clearing the field
                // in unbind does not affect this call; unbind detaches the listener instead.
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_task_belong, "field 'tvTaskBelong' and method 'onClick'");
        target.tvTaskBelong = Utils.castView(view, R.id.tv_task_belong, "field 'tvTaskBelong'", TextView.class);
        taskBelongView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_notice_time, "field 'tvNoticeTime' and method 'onClick'");
        target.tvNoticeTime = Utils.castView(view, R.id.tv_notice_time, "field 'tvNoticeTime'", TextView.class);
        noticeTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // A plain field with no listener, so it needs no kept view.
        target.llPageContent = Utils.findRequiredViewAsType(source, R.id.ll_page_content, "field 'llPageContent'", LinearLayout.class);
        // The save button has no field; only its click is bound. target.onClick must switch on the
        // view id to tell the eight sources apart.
        view = Utils.findRequiredView(source, R.id.activity_create_task_save, "method 'onClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Cancel, the two add buttons and the toolbar back button are likewise click-only, with no
        // activity field.
        view = Utils.findRequiredView(source, R.id.activity_create_task_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.activity_create_new_task_add_flow, "method 'onClick'");
        addFlowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.activity_create_new_task_add_cooperation, "method 'onClick'");
        addCooperationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_toolbar_back_btn, "method 'onClick'");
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
        // Copied into a local before the field is cleared so the nulling below can still reach the
        // activity.
        CreateNewTaskActivity target = this.target;
        // A second call throws here instead of running the clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any code in the activity that dereferences these fields throws
        // NullPointerException.
        target.rvFormList = null;
        target.rvFocusUserList = null;
        target.rvCooperationUserList = null;
        target.tvTaskBelong = null;
        target.tvEndTime = null;
        target.tvNoticeTime = null;
        target.llFlow = null;
        target.llCooperation = null;
        target.llEndTime = null;
        target.llPageContent = null;
        // Each anonymous listener holds the activity, so removing it stops the view from keeping
        // the activity reachable.
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        addFlowView.setOnClickListener(null);
        addFlowView = null;
        addCooperationView.setOnClickListener(null);
        addCooperationView = null;
        backView.setOnClickListener(null);
        backView = null;
        taskBelongView.setOnClickListener(null);
        taskBelongView = null;
        noticeTimeView.setOnClickListener(null);
        noticeTimeView = null;
    }

    /**
     * All eight are set in the constructor and nulled in unbind; a second unbind never reaches
     * them because the target check throws first.
     */
    private View endTimeView;
    private View saveView;
    private View cancelView;
    private View addFlowView;
    private View addCooperationView;
    private View backView;
    private View taskBelongView;
    private View noticeTimeView;
}
