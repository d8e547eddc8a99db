/*
 * Callbacks for the account screen: the fetched user data, and notice that the avatar update
 * succeeded.
 */
package com.bribeto.logistics.module.user.presenter;

import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.UserBean;

public interface UserAccountActivityView extends BaseView {
    void showUserInfo(UserBean results);
    void showAvatarUpdated();
}
