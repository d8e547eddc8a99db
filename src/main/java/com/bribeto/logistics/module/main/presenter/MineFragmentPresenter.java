/*
 * Requests the current user's data and the invite data through the ApiModel singleton, each
 * wrapped so a loading dialog is shown when the request is subscribed and dismissed when it
 * terminates, by completion or by error. Results go to the view cast to MineFragmentView, which
 * receives the UserBean or MyInviteBean taken from the response's results.
 */
package com.bribeto.logistics.module.main.presenter;

import android.content.Context;

import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.api.HttpModel;
import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.MyInviteBean;
import com.bribeto.logistics.entity.UserBean;


public class MineFragmentPresenter extends BasePresenter {
    public MineFragmentPresenter(Context context, BaseView view) {
        super(context, view);
    }

    public void loadUserData(){
        addSubscription(ApiModel.getInstance().getMyData()
        .doOnSubscribe(this::showLoadingDialog)
        .doOnTerminate(this::dismissLoadingDialog)
        .subscribe(new HttpFunc<HttpModel<UserBean>>() {
            @Override
            public void onNext(HttpModel<UserBean> userBeanHttpModel) {
                super.onNext(userBeanHttpModel);
                ((MineFragmentView)view).showUserData(userBeanHttpModel.getResults());
            }

            // onCompleted runs only after a successful stream, so onUserDataComplete is not called
            // when the request fails.
            @Override
            public void onCompleted() {
                super.onCompleted();
                ((MineFragmentView)view).onUserDataComplete();
            }
        }));
    }

    /**
     * Unlike loadUserData, no completion callback is forwarded to the view.
     */
    public void loadInviteData(){
        addSubscription(ApiModel.getInstance().getMyInviteData()
        .doOnSubscribe(this::showLoadingDialog)
        .doOnTerminate(this::dismissLoadingDialog)
        .subscribe(new HttpFunc<HttpModel<MyInviteBean>>() {
            @Override
            public void onNext(HttpModel<MyInviteBean> myInviteBeanHttpModel) {
                super.onNext(myInviteBeanHttpModel);
                ((MineFragmentView)view).showInviteData(myInviteBeanHttpModel.getResults());
            }
        }));
    }
}
