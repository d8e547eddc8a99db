/*
 * Drives the add/edit contact screen. loadConcatDetail fetches one user's details and hands them
 * to the AddConcatView, and editConcat2 sends the edited fields and tells the view once the save
 * succeeds. Both requests show a loading dialog on subscribe and dismiss it when the stream
 * completes or fails. Each request registers its subscription through the BasePresenter's
 * addSubscription.
 */
package com.bribeto.logistics.module.concat.presenter;

import android.content.Context;

import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.api.HttpModel;
import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.ConcatDetailBean;
import com.bribeto.logistics.entity.NomalEntity;
import com.bribeto.logistics.utils.ToastUtils;

public class AddConcatPresenter extends BasePresenter {
    public AddConcatPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * Only onNext reaches the view, so a failed request never calls showConcatDetail. The results
     * are passed on without a null check.
     */
    public void loadConcatDetail(int user_id) {
        addSubscription(ApiModel.getInstance().getConcatUserInfo(user_id)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(() -> dismissLoadingDialog())
                .subscribe(new HttpFunc<HttpModel<ConcatDetailBean>>() {
                    @Override
                    public void onNext(HttpModel<ConcatDetailBean> model) {
                        super.onNext(model);
                        ((AddConcatView) view).showConcatDetail(model.getResults());
                    }
                }));
    }

    /**
     * Passes all eleven values to ApiModel.editConcat in the same order. None of them is checked
     * or trimmed here.
     */
    public void editConcat2(
            int user_id,
            String username,
            String dingdingno,
            String telephone,
            String email,
            String company,
            String weixinno,
            String qqno,
            String country,
            String nation,
            String province
    ) {
        addSubscription(ApiModel.getInstance().editConcat(user_id,
                username,
                dingdingno,
                telephone,
                email,
                company,
                weixinno,
                qqno,
                country,
                nation,
                province
        ).doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(() -> dismissLoadingDialog())
                .subscribe(new HttpFunc<NomalEntity>() {
                    @Override
                    public void onNext(NomalEntity entity) {
                        super.onNext(entity);
                        // Runs only on a successful response: the server's message is shown first,
                        // then the view is told the save finished.
                        ToastUtils.showToast(entity.getMsg());
                        ((AddConcatView) view).onConcatSaved();
                    }
                }));
    }
}
