/*
 * Binds MessageFragment's views from the inflated layout into its fields and sends clicks on the
 * search row and the contacts icon to its onClick. The two clickable views are also kept in their
 * own fields, so unbind can take their listeners off after the fragment's fields are nulled.
 */
package com.bribeto.logistics.module.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;

import com.bribeto.logistics.widget.EditTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    private View llSearchView;
    private View ivConcatView;

    @UiThread
    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        // The lookup throws if the view is missing, and the description names both the field and
        // the method so the error says what needed it.
        View view = Utils.findRequiredView(source, R.id.llSearch, "field 'llSearch' and method 'onClick'");
        target.llSearch = Utils.castView(view, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
        llSearchView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly and otherwise
        // calls doClick, which passes the view to onClick for its id check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ivConcat, "field 'ivConcat' and method 'onClick'");
        target.ivConcat = Utils.castView(view, R.id.ivConcat, "field 'ivConcat'", ImageView.class);
        ivConcatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
        target.etvSearch = Utils.findRequiredViewAsType(source, R.id.etvSearch, "field 'etvSearch'", EditTextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvChatList = Utils.findRequiredViewAsType(source, R.id.rvChatList, "field 'rvChatList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFragment target = this.target;
        // Unbinding twice throws, because target is cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.llSearch = null;
        target.ivConcat = null;
        target.rlTitle = null;
        target.etvSearch = null;
        target.refreshLayout = null;
        target.rvChatList = null;

        // Removing the listeners stops a later click from reaching a fragment whose view fields
        // are already null.
        llSearchView.setOnClickListener(null);
        llSearchView = null;

        ivConcatView.setOnClickListener(null);
        ivConcatView = null;


    }
}
