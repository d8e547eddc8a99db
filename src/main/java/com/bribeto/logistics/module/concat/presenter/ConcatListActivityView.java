/*
 * Callbacks from the contact list presenter: a fetched page with its number, a deleted contact's
 * id, and a finished system-contact add.
 */
package com.bribeto.logistics.module.concat.presenter;

import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.ConcatListBean;

public interface ConcatListActivityView extends BaseView {
    void showConcatList(int page, ConcatListBean concatListBean);

    void onConcatDeleted(int user_id);

    void onSysConcatAdded();
}
