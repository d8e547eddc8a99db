/*
 * Creates a contact group from a name and a description, with a loading dialog shown from
 * subscribe until the request ends. On success it shows the server's message and tells the
 * CreateConcatGroupActivityView the group was created.
 */
package com.bribeto.logistics.module.concat.presenter;

import android.content.Context;

import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.NomalEntity;
import com.bribeto.logistics.utils.ToastUtils;

public class CreateConcatGroupActivityPresenter extends BasePresenter {
    public CreateConcatGroupActivityPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * Both strings go to the API unchecked. Only a successful response reaches the toast and
     * onConcatGroupCreated.
     */
    public void createConcatGroup2(String group_name, String group_content) {
        addSubscription(ApiModel.getInstance().createConcatGroup(group_name, group_content)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(() -> dismissLoadingDialog())
                .subscribe(new HttpFunc<NomalEntity>() {
                    @Override
                    public void onNext(NomalEntity entity) {
                        super.onNext(entity);
                        ToastUtils.showToast(entity.getMsg());
                        ((CreateConcatGroupActivityView) view).onConcatGroupCreated();
                    }
                }));
    }
}
