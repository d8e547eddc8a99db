/*
 * Screen callbacks for the current user's data, the signal that its request completed, and the
 * user's invite data.
 */
package com.bribeto.logistics.module.main.presenter;

import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.MyInviteBean;
import com.bribeto.logistics.entity.UserBean;

public interface MineFragmentView extends BaseView{
    void showUserData(UserBean user);
    void onUserDataComplete();

    void showInviteData(MyInviteBean invite);
}
