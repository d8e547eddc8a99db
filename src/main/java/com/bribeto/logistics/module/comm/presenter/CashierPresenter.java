/*
 * Starts payment for an order. payForOrder asks the API for payment parameters, then hands them to
 * AliPayHelper when payType is 2 or to WxPayHelper when it is 3. In both helper callbacks every
 * outcome becomes a toast, and only success also reaches the view, through
 * CashierView.onPaySuccess. So the view given to the constructor must implement CashierView, or
 * that cast fails. A loading dialog is shown while the API request is open.
 */
package com.bribeto.logistics.module.comm.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.bribeto.logistics.api.ApiModel;
import com.bribeto.logistics.api.HttpFunc;
import com.bribeto.logistics.base.BasePresenter;
import com.bribeto.logistics.base.BaseView;
import com.bribeto.logistics.entity.AppCommPayParamEntity;
import com.bribeto.logistics.entity.WxPayEntity;
import com.bribeto.logistics.module.pay.alipay.AliPayHelper;
import com.bribeto.logistics.module.pay.wxpay.WxPayHelper;
import com.bribeto.logistics.utils.ToastUtils;


public class CashierPresenter extends BasePresenter {
    /**
     * Kept so that startAliPay can hand a Context to AliPayHelper.pay.
     */
    public Context context2;

    public CashierPresenter(Context context, BaseView view) {
        super(context, view);
        context2 = context;
    }

    // payType：2 支付宝，3 微信
    public void payForOrder(String orderId, int payType, final String payChannel) {
        // doOnTerminate fires on completion or on error, so the dialog shown on subscribe is
        // closed either way; payChannel is sent as given.
        addSubscription(ApiModel.getInstance().appCommPay(orderId, payType, payChannel)
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(this::dismissLoadingDialog)
                .subscribe(
                        new HttpFunc<AppCommPayParamEntity>() {
                            @Override
                            public void onNext(AppCommPayParamEntity entity) {
                                // A null entity, or a payType other than 2 or 3, starts no payment
                                // and shows nothing to the user.
                                if (entity != null) {
                                    switch (payType) {
                                        case 2:
                                            // For payType 2 the payload must already be a String;
                                            // any other type makes this cast throw.
                                            String result = (String) entity.getData();
                                            startAliPay(result);
                                            break;
                                        case 3:
                                            // For payType 3 the payload is an untyped object, so
                                            // it is written back to JSON and parsed as
                                            // WxPayEntity, which matches fields by name.
                                            Gson gson = new Gson();
                                            String json = gson.toJson(entity.getData());
                                            WxPayEntity wxPayEntity = new WxPayEntity();
                                            wxPayEntity = gson.fromJson(json, WxPayEntity.class);
                                            startWxPay(wxPayEntity);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                ));
    }


    /**
     * On success it shows a toast and notifies the view; on cancel it only shows a toast.
     */
    private void startWxPay(WxPayEntity entity) {
        WxPayHelper.getInstance().pay(entity, new WxPayHelper.WxPayCallBack() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast("支付成功");
                ((CashierView) CashierPresenter.this.view).onPaySuccess();
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast("付款已取消");
            }

            @Override
            public void onError(String result) {

                // Only "bad" and "fail" have messages; any other result string is dropped
                // silently.
                switch (result) {
                    case "bad":
                        ToastUtils.showToast("手机未安装微信或微信版本过低");
                        break;
                    case "fail":
                        ToastUtils.showToast("支付失败");
                        break;
                }

            }
        });

    }

    /**
     * payResultEntity is the String payload from payForOrder, passed to the helper together with
     * context2.
     */
    private void startAliPay(String payResultEntity) {

        new AliPayHelper().pay(context2, payResultEntity, new AliPayHelper.AliPayCallBack() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast("支付成功");
                ((CashierView) CashierPresenter.this.view).onPaySuccess();
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast("付款已取消");
            }

            @Override
            public void onError(String result) {
                // Each listed result code has its own toast; a code not listed here shows nothing.
                switch (result) {
                    case "8000":
                        ToastUtils.showToast("支付中");
                        break;
                    case "4000":
                        ToastUtils.showToast("支付失败");
                        break;
                    case "5000":
                        ToastUtils.showToast("重复请求");
                        break;
                    case "6002":
                        ToastUtils.showToast("网络连接出错");
                        break;
                    case "6004":
                        ToastUtils.showToast("支付结果未知");
                        break;
                    case "6005":
                        ToastUtils.showToast("其它错误");
                        break;
                }
            }
        });
    }
}
