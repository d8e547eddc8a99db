/*
 * A marker view interface that declares no methods beyond those of BaseView.
 */
package com.bribeto.logistics.module.comm.presenter;

import com.bribeto.logistics.base.BaseView;

public interface CaptureView extends BaseView {
}
