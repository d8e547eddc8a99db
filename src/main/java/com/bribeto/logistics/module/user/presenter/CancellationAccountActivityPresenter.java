/*
 * Drives the account-cancellation screen: it requests a cancellation SMS code, runs a 60-second
 * resend countdown on the send button, and submits the entered code. Each request is registered
 * through addSubscription and shows the loading dialog from subscribe until it terminates. The
 * final result goes to the view, which must implement CancellationAccountActivityView for the cast
 * in confirmLogout2 to succeed.
 */
package com.bribeto.logistics.module.user.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.api.HttpModel;
import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.CancellationAccountBean;
import com.bribeto.logistics.entity.NomalEntity;
import com.bribeto.logistics.utils.CommUtil;
import com.bribeto.logistics.utils.StringUtil;
import com.bribeto.logistics.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class CancellationAccountActivityPresenter extends BasePresenter {

    public CancellationAccountActivityPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * The button is disabled and the send time recorded before the request starts, so another tap
     * cannot fire while it is in flight. Success and error both start the countdown, and only the
     * countdown re-enables the button.
     */
    public void sendLogoutCode(TextView tvSend){
        tvSend.setEnabled(false);
        CommUtil.getInstance().saveSendSmsTime();
        addSubscription(ApiModel.getInstance()
                .getLogoutSms()
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<NomalEntity>>() {
                    @Override
                    public void onNext(HttpModel<NomalEntity> httpModel) {
                        super.onNext(httpModel);
                        ToastUtils.showToast("发送成功");
                        startCountdown(tvSend, 60);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        startCountdown(tvSend, 60);
                    }
                }));
    }

    /**
     * An empty code is rejected with a toast before any request. Otherwise the code is posted and
     * the response's results object goes unchanged to showCancellationResult.
     */
    public void confirmLogout2(String code){
        if(StringUtil.isEmpty(code)){
            ToastUtils.showToast("请输入验证码");
            return;
        }
        addSubscription(ApiModel.getInstance()
                .confirmLogout(code)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<CancellationAccountBean>>() {
                    @Override
                    public void onNext(HttpModel<CancellationAccountBean> httpModel) {
                        super.onNext(httpModel);
                        ((CancellationAccountActivityView)view).showCancellationResult(httpModel.getResults());
                    }
                }));
    }

    /**
     * With total 60 the interval emits 0 to 60, which map to 60 down to 0. The label shows 60s at
     * once and 0s about a minute later, 61 values in all. Completion or error then re-enables the
     * button and restores its label.
     */
    public void startCountdown(TextView tvSend, int total){
        // ticks once a second, emitting the remaining seconds from total down to 0
        addSubscription(Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(t -> (total - t.intValue()))
                .take(total + 1)
                .subscribe(new Observer<Integer>() {

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(Integer aLong) {
                        tvSend.setText("重新获取（" + aLong + "s）");
                    }

                    @Override
                    public void onCompleted() {
                        tvSend.setEnabled(true);
                        tvSend.setText("发送验证码");
                    }

                    @Override
                    public void onError(Throwable e) {
                        tvSend.setEnabled(true);
                        tvSend.setText("发送验证码");
                    }
                }));
    }
}
