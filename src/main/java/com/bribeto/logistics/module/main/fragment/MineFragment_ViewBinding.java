/*
 * Wires MineFragment's views and clicks. The constructor looks up each view by id in the inflated
 * layout and assigns it to the fragment's package-private fields. It also routes the seven
 * clickable views to MineFragment.onClick through debouncing listeners. unbind() undoes all of
 * this and may be called only once. The constructor must run on the UI thread with a layout that
 * holds every listed id, because each lookup is required and throws when an id is missing.
 */
package com.bribeto.logistics.module.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribeto.logistics.R;
import com.bribeto.logistics.widget.RoundCornerLayout;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind() sets it to null, and that is how a second unbind() is
     * detected.
     */
    private MineFragment target;

    /**
     * These click views are kept here so that unbind() can remove their listeners. Login, contact and
     * guide page have no field in the fragment, so this is their only reference.
     */
    private View viewMyAccount;

    private View viewMyService;

    private View viewMyInvitation;

    private View viewLogin;

    private View viewMyContact;

    private View viewGuidePage;

    private View viewMyAbout;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // Reused for each clickable view while its field is cast and its listener attached.
        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
        target.rclAvatar = Utils.findRequiredViewAsType(source, R.id.rclAvatar, "field 'rclAvatar'", RoundCornerLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.tvUserTel = Utils.findRequiredViewAsType(source, R.id.tvUserTel, "field 'tvUserTel'", TextView.class);
        // Looked up as a plain View first, so the one reference serves the field cast, the saved
        // click view and the listener.
        view = Utils.findRequiredView(source, R.id.llMyAccount, "field 'llMyAccount' and method 'onClick'");
        target.llMyAccount = Utils.castView(view, R.id.llMyAccount, "field 'llMyAccount'", LinearLayout.class);
        viewMyAccount = view;
        // DebouncingOnClickListener ignores repeat clicks in quick succession, so a fast double
        // tap acts once; each click is passed to the fragment's single onClick, which switches on
        // the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llMyService, "field 'llMyService' and method 'onClick'");
        target.llMyService = Utils.castView(view, R.id.llMyService, "field 'llMyService'", LinearLayout.class);
        viewMyService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llMyInvitation, "field 'llMyInvitation' and method 'onClick'");
        target.llMyInvitation = Utils.castView(view, R.id.llMyInvitation, "field 'llMyInvitation'", LinearLayout.class);
        viewMyInvitation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llMyAbout, "field 'llMyAbout' and method 'onClick'");
        target.llMyAbout = Utils.castView(view, R.id.llMyAbout, "field 'llMyAbout'", LinearLayout.class);
        viewMyAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // btnLogin, llMyContact and llGuidePage only get a listener. The fragment has no field for
        // them, and the error text mentions only the method.
        view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onClick'");
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llMyContact, "method 'onClick'");
        viewMyContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llGuidePage, "method 'onClick'");
        viewGuidePage = view;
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
        MineFragment target = this.target;
        // A second unbind() fails here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above catches any later call.
        this.target = null;

        // Nulling the fragment's view fields drops its references to the old view tree while the
        // fragment itself lives on.
        target.llTitle = null;
        target.rclAvatar = null;
        target.ivAvatar = null;
        target.tvUserName = null;
        target.tvUserTel = null;
        target.llMyAccount = null;
        target.llMyService = null;
        target.llMyInvitation = null;
        target.llMyAbout = null;

        // Each anonymous listener captures target, so the listeners are removed to stop the views
        // from keeping the fragment reachable.
        viewMyAccount.setOnClickListener(null);
        viewMyAccount = null;
        viewMyService.setOnClickListener(null);
        viewMyService = null;
        viewMyInvitation.setOnClickListener(null);
        viewMyInvitation = null;
        viewMyAbout.setOnClickListener(null);
        viewMyAbout = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewMyContact.setOnClickListener(null);
        viewMyContact = null;
        viewGuidePage.setOnClickListener(null);
        viewGuidePage = null;
    }
}
