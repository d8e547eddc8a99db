/*
 * Single callback through which ConcatDetailPresenter delivers a fetched contact's details.
 */
package com.bribeto.logistics.module.concat.presenter;

import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.ConcatDetailBean;

public interface ConcatDetailView extends BaseView {
    void showConcatDetail(ConcatDetailBean detailBean);
}
