/*
 * Single callback telling the screen the user joined a contact group.
 */
package com.bribeto.logistics.module.concat.presenter;

import com.bribeto.logistics.base.BaseView;

public interface JoinConcatGroupActivityView extends BaseView {
    void onConcatGroupJoined();
}
