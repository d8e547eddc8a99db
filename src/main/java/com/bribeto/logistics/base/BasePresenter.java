/*
 * Base for presenters. It holds the view interface and context passed in by the screen, shows a
 * reusable progress dialog the same way BaseActivity does, and collects RxJava subscriptions so
 * they can be cancelled together. addSubscription creates the CompositeSubscription the first time
 * it is called, and unsubscribeAll cancels everything added so far.
 */
package com.bribeto.logistics.base;

import android.content.Context;

import com.bribeto.logistics.utils.DialogUtil;
import com.bribeto.logistics.widget.ProgressHUD;

import java.lang.ref.WeakReference;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter {
    public BaseView view;
    public Context context;
    public WeakReference<Context> weakContext;
    private CompositeSubscription subscriptions;
    private ProgressHUD progressHud;

    public BasePresenter(Context context,BaseView view) {
        this.weakContext = new WeakReference<Context>(context);
        this.context = context;
        this.view = view;
    }

    /**
     * Keeps one ProgressHUD: a dialog still showing only gets the new message, and otherwise a new
     * dialog replaces the field. Returns early once weakContext has been cleared.
     */
    public void showLoadingDialog(String message) {
        if (weakContext.get() == null) {
            return;
        }
        if (progressHud == null) {
            progressHud = (ProgressHUD) DialogUtil.showProgressDialog(context,message);
        } else {
            if (progressHud.isShowing()) {
                progressHud.setMessage(message);
            } else {
                progressHud = (ProgressHUD) DialogUtil.showProgressDialog(context,message);
            }
        }
    }

    public void showLoadingDialog() {
        if (weakContext.get() == null) {
            return;
        }
        if (progressHud == null) {
            progressHud = (ProgressHUD) DialogUtil.showProgressDialog(context,"");
        } else {
            if (progressHud.isShowing()) {
                progressHud.setMessage("");
            } else {
                progressHud = (ProgressHUD) DialogUtil.showProgressDialog(context,"");
            }
        }
    }

    public void dismissLoadingDialog() {
        if (progressHud != null) {
            progressHud.dismiss();
        }
    }

    /**
     * 添加订阅者
     */
    public void addSubscription(Subscription s) {
        // Created on first use, so a presenter that never subscribes allocates no composite.
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(s);
    }

    public void unsubscribeAll() {
        // Returns early when nothing was ever added. After unsubscribe, the composite is kept, and
        // RxJava unsubscribes at once any Subscription later added to an unsubscribed composite.
        if (this.subscriptions == null || !subscriptions.hasSubscriptions()) {
            return;
        }
        this.subscriptions.unsubscribe();
    }

}
