/*
 * Callbacks from the group member presenter: the fetched member list, the end of a load (success
 * or error), and a single-member removal.
 */
package com.bribeto.logistics.module.concat.presenter;

import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.ConcatGroupUserListBean;

public interface ConcatGroupUserListActivityView extends BaseView {
    void showGroupUsers(ConcatGroupUserListBean groupUsers);

    void onLoadComplete();

    void onGroupUserRemoved();
}
