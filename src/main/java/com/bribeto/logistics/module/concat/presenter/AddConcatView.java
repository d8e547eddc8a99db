/*
 * Callbacks from AddConcatPresenter: one with fetched contact details, one after a successful
 * save.
 */
package com.bribeto.logistics.module.concat.presenter;

import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.ConcatDetailBean;

public interface AddConcatView extends BaseView {
    void showConcatDetail(ConcatDetailBean detailBean);

    void onConcatSaved();
}
