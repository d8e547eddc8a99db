/*
 * Receives callbacks from the WeChat SDK. At launch and on each new intent, the intent goes to the
 * IWXAPI object, which calls back onReq or onResp; a send-message response hands its error code to
 * the WxPayHelper singleton before the activity closes.
 */
package com.bribeto.logistics.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bribeto.logistics.module.pay.wxpay.WxPayHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns this newest one instead of the one
        // that first started the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 微信发送消息回调
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            WxPayHelper.getInstance().handlePayResponse(resp.errCode);
        }
        // Runs for every response type, so the activity closes even when nothing is forwarded.
        finish();
    }
}
