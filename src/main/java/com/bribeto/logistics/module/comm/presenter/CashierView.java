/*
 * View contract for the cashier screen; it is told only when a payment succeeds.
 */
package com.bribeto.logistics.module.comm.presenter;

import com.bribeto.logistics.base.BaseView;

public interface CashierView extends BaseView {
    void onPaySuccess();
}
