/*
 * Joins a contact group by its code, with a loading dialog covering the request. On success it
 * shows the server's message and notifies the JoinConcatGroupActivityView.
 */
package com.bribeto.logistics.module.concat.presenter;

import android.content.Context;

import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.NomalEntity;
import com.bribeto.logistics.utils.ToastUtils;

public class JoinConcatGroupActivityPresenter extends BasePresenter {
    public JoinConcatGroupActivityPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * group_code is passed through as given. On a failed request the toast and onConcatGroupJoined
     * never run.
     */
    public void joinConcatGroup2(String group_code) {
        addSubscription(ApiModel.getInstance().joinConcatGroup(group_code)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(() -> dismissLoadingDialog())
                .subscribe(new HttpFunc<NomalEntity>() {
                    @Override
                    public void onNext(NomalEntity entity) {
                        super.onNext(entity);
                        ToastUtils.showToast(entity.getMsg());
                        ((JoinConcatGroupActivityView) view).onConcatGroupJoined();
                    }
                }));
    }
}
