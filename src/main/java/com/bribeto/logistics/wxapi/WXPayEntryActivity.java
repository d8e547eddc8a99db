/*
 * Handles WeChat payment callbacks. The intent that starts or reaches this activity goes to the
 * IWXAPI object, which calls onResp with the result; a pay-type response passes its error code to
 * WxPayHelper.handlePayResult, and the activity then finishes.
 */
package com.bribeto.logistics.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bribeto.logistics.R;
import com.bribeto.logistics.module.pay.wxpay.WxPayHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shown only until finish runs after the response.
        setContentView(R.layout.activity_wx_pay_entry);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns this newest one and not the
        // original launch intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 微信支付回调
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WxPayHelper.getInstance().handlePayResult(resp.errCode);
        }
        // Runs for every response type, including ones that are not payments.
        finish();
    }
}
