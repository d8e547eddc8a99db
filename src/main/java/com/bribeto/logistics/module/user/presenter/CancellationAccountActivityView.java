/*
 * Declares the callback through which the cancellation presenter hands the confirmed cancellation
 * result to its screen.
 */
package com.bribeto.logistics.module.user.presenter;

import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.CancellationAccountBean;

public interface CancellationAccountActivityView extends BaseView {
    void showCancellationResult(CancellationAccountBean result);
}
