/*
 * Single callback telling the screen a new contact group was created.
 */
package com.bribeto.logistics.module.concat.presenter;

import com.bribeto.logistics.base.BaseView;

public interface CreateConcatGroupActivityView extends BaseView {
    void onConcatGroupCreated();
}
