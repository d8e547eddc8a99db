/*
 * A presenter that adds nothing to BasePresenter; its constructor only forwards the context and
 * view.
 */
package com.bribeto.logistics.module.comm.presenter;

import android.content.Context;

import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;

public class CapturePresenter extends BasePresenter {
    public CapturePresenter(Context context, BaseView view) {
        super(context, view);
    }
}
