/*
 * Loads one contact's details for a read-only detail screen and passes them to the
 * ConcatDetailView. A loading dialog covers the request from subscribe until it completes or
 * fails.
 */
package com.bribeto.logistics.module.concat.presenter;

import android.content.Context;

import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.api.HttpModel;
import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.ConcatDetailBean;

public class ConcatDetailPresenter extends BasePresenter {
    public ConcatDetailPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * Only a successful response reaches showConcatDetail, and its results are passed on even if
     * null. Errors are left to HttpFunc's own onError.
     */
    public void loadConcatDetail(int user_id) {
        addSubscription(ApiModel.getInstance().getConcatUserInfo(user_id)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(() -> dismissLoadingDialog())
                .subscribe(new HttpFunc<HttpModel<ConcatDetailBean>>() {
                    @Override
                    public void onNext(HttpModel<ConcatDetailBean> model) {
                        super.onNext(model);
                        ((ConcatDetailView) view).showConcatDetail(model.getResults());
                    }
                }));
    }
}
