/*
 * Handles phone-and-code login: it checks input locally, requests an SMS code, runs a resend
 * countdown and submits the login. A failed check shows a toast and returns before any network
 * call. The countdown updates both the button text and the view through showCountdown and ends
 * with resetCountdown. The view given to the constructor must implement LoginActivityView for the
 * casts in the callbacks.
 */
package com.bribeto.logistics.module.user.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.widget.Button;

import com.blankj.utilcode.util.RegexUtils;
import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.api.HttpModel;
import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.GetLoginCodeBean;
import com.bribeto.logistics.entity.UserBean;
import com.bribeto.logistics.utils.CommUtil;
import com.bribeto.logistics.utils.StringUtil;
import com.bribeto.logistics.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class LoginActivityPresenter extends BasePresenter {

    public LoginActivityPresenter(Context context, BaseView view) {
        super(context, view);
    }

    public void sendLoginCode(Button btnCode, String phone){
        // Every whitespace character is removed, so "138 0000 0000" becomes "13800000000" before
        // it is checked against RegexUtils' exact mobile-number pattern and sent.
        phone = phone.replaceAll("\\s*", "");
        if(StringUtil.isEmpty(phone)){
            ToastUtils.showToast("请输入手机号");
            return;
        }
        if(!RegexUtils.isMobileExact(phone)){
            ToastUtils.showToast("手机号不正确");
            return;
        }

        // The button stays disabled until a countdown runs. The countdown starts on success and on
        // error alike, and the send time is saved before the request whatever its outcome.
        btnCode.setEnabled(false);
        CommUtil.getInstance().saveSendSmsTime();
        addSubscription(ApiModel.getInstance()
                .loginGetSms(phone)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<GetLoginCodeBean>>() {
                    @Override
                    public void onNext(HttpModel<GetLoginCodeBean> httpModel) {
                        super.onNext(httpModel);
                        ToastUtils.showToast("发送成功");
                        startCountdown(btnCode, 60);
                        ((LoginActivityView)view).showLoginCode(httpModel.getResults());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        startCountdown(btnCode, 60);
                    }
                }));
    }

    public void startCountdown(Button btnCode, int total){
        ((LoginActivityView)view).showCountdown(total);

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
                        btnCode.setText("重新获取（" + aLong + "s）");
                        ((LoginActivityView)view).showCountdown(aLong);
                    }

                    @Override
                    public void onCompleted() {
                        ((LoginActivityView)view).resetCountdown();
                    }

                    @Override
                    public void onError(Throwable e) {
                        btnCode.setEnabled(true);
                        btnCode.setText("发送验证码");
                    }
                }));
    }

    /**
     * Checks run in this order: the stripped phone is non-empty, the phone matches the mobile
     * pattern, the code is non-empty, and, only when flags is true, the name is non-empty. The
     * first failure shows a toast and stops. Apart from the whitespace stripping, the values are
     * sent unchanged, and the returned user goes to showLoginUser.
     */
    public void login2(String phone, String name, String code, int loginType, boolean flags){
        phone = phone.replaceAll("\\s*", "");
        if(StringUtil.isEmpty(phone)){
            ToastUtils.showToast("请输入手机号");
            return;
        }
        if(!RegexUtils.isMobileExact(phone)){
            ToastUtils.showToast("手机号不正确");
            return;
        }
        if(StringUtil.isEmpty(code)){
            ToastUtils.showToast("请输入验证码");
            return;
        }
        if(flags) {
            if (StringUtil.isEmpty(name)) {
                ToastUtils.showToast("请输入姓名");
                return;
            }
        }
        addSubscription(ApiModel.getInstance()
                .login(phone, name, code, loginType)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(new HttpFunc<HttpModel<UserBean>>() {
                    @Override
                    public void onNext(HttpModel<UserBean> httpModel) {
                        super.onNext(httpModel);
                        Log.e("登录",httpModel.toString());
                        ((LoginActivityView)view).showLoginUser(httpModel.getResults());
                    }
                }));
    }
}
