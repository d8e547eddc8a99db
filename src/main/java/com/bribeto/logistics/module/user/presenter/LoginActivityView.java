/*
 * Callbacks the login presenter drives: the returned SMS code bean, the logged-in user, each
 * remaining countdown second, and the end of the countdown.
 */
package com.bribeto.logistics.module.user.presenter;

import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.GetLoginCodeBean;
import com.bribeto.logistics.entity.UserBean;

public interface LoginActivityView extends BaseView {
    void showLoginCode(GetLoginCodeBean results);
    void showLoginUser(UserBean results);
    void showCountdown(int countdown);
    void resetCountdown();
}
