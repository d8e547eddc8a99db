/*
 * Wraps the WeChat open SDK for payment, sharing web pages and mini programs, and launching mini
 * programs. The singleton holds the IWXAPI built by register and a pending pay callback. pay
 * stores the callback and sends a PayReq; the result arrives later through handlePayResponse or
 * handlePayResult, which call the callback and clear it. The share and launch methods first check
 * that WeChat is installed and supported, and show a toast instead of sending when it is not.
 */
package com.bribeto.logistics.module.pay.wxpay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bribeto.logistics.R;
import com.bribeto.logistics.entity.WxPayEntity;
import com.bribeto.logistics.utils.CommUtil;
import com.bribeto.logistics.utils.LogUtil;
import com.bribeto.logistics.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayHelper {
    /**
     * Created lazily by getInstance with double-checked locking; register must run before any
     * other method, since api stays null until then.
     */
    private static WxPayHelper instance;

    private IWXAPI api = null;
    private WxPayCallBack callBack;

    /**
     * Set to the SDK's release type when the singleton is first created, and used for both sharing
     * and launching mini programs.
     */
    private static int miniProgramType = 0;

    private WxPayHelper() {

    }

    public static WxPayHelper getInstance() {
        if (instance == null) {
            synchronized (WxPayHelper.class) {
                if (instance == null) {
                    miniProgramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                    instance = new WxPayHelper();
                }
            }
        }
        return instance;
    }

    public void register(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(appId);
    }

    private boolean supportsPay() {
        // Requires WeChat to be installed and its supported API level to reach this threshold; pay
        // reports an error instead of sending when the check fails.
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 570425345;
    }

    private boolean supportsShare() {
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 553779201;
    }

    public void pay(WxPayEntity entity, WxPayCallBack callBack) {
        // Kept until a handle method reports the result; if the support check fails, the callback
        // is called at once with "bad".
        this.callBack = callBack;
        if (!supportsPay()) {
            callBack.onError("bad");
            return;
        }
        PayReq request = new PayReq();
        request.appId = entity.getAppid();
        request.partnerId = entity.getPartnerid();
        request.prepayId = entity.getPrepayid();
        request.packageValue = entity.getPackageX();
        request.nonceStr = entity.getNoncestr();
        // The entity's timestamp is converted to its decimal string, since PayReq takes string
        // fields.
        request.timeStamp = String.valueOf(entity.getTimestamp());
        request.sign = entity.getSign();
        api.sendReq(request);
    }

    /**
     * Maps the response code to the callback: 0 succeeds, -2 cancels, and -3 or -4 fail. Any other
     * code only clears the callback, so a callback fires at most once per pay.
     */
    public void handlePayResponse(int errorCode) {
        if (callBack == null) {
            return;
        }
        switch (errorCode) {
            case 0:
                callBack.onSuccess();
                break;
            case -4:
            case -3:
                callBack.onError("fail");
                break;
            case -2:
                callBack.onCancel();
                break;
        }
        callBack = null;
    }

    public void shareWebpage(Context context, String title, String desc, String htmlUrl, int scene) {
        if (!supportsShare()) {
            ToastUtils.showToast("手机未安装微信或微信版本分享功能不支持");
            return;
        }
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = htmlUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);

        msg.title = title;
        msg.description = desc;
        // The thumbnail is always the app's share logo, turned into bytes by CommUtil; the title
        // and description come from the caller.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_share_logo);
        msg.thumbData = CommUtil.getInstance().bitmapToBytes(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    public void shareMiniProgramBitmap(String desc, String pagePath, Bitmap bitmapData) {
        String miniProgramAppId = "YOUR_MINI_PROGRAM_ID";
        byte[] bytes = CommUtil.getInstance().bitmapToBytes(bitmapData, true);
        sendMiniProgram(pagePath, desc, bytes, false, miniProgramAppId);
    }

    public void shareMiniProgramBytes(String desc, String pagePath, byte[] bytes) {
        String miniProgramAppId = "YOUR_MINI_PROGRAM_ID";
        // Integer division truncates, so 1500 bytes is logged as 1kb.
        LogUtil.logInfo("大小", (bytes.length / 1024) + "kb");
        sendMiniProgram(pagePath, desc, bytes, false, miniProgramAppId);
    }

    /**
     * Both public callers pass withShareTicket as false. The message always goes to a chat
     * session, with the caller's desc as the title and a fixed description.
     */
    private void sendMiniProgram(String pagePath, String desc, byte[] bytes, boolean withShareTicket, String appId) {
        if (!supportsShare()) {
            ToastUtils.showToast("手机未安装微信或微信版本分享功能不支持");
            return;
        }
        LogUtil.logInfo("分享图大小", (bytes.length / 1024) + "kb");
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.company.example";
        miniProgramObj.miniprogramType = miniProgramType;
        // 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = appId;     // 小程序原始id
        miniProgramObj.path = pagePath;            //小程序页面路径
        miniProgramObj.withShareTicket = withShareTicket;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = desc;                    // 小程序消息title
        msg.description = "this is miniProgram's description";               // 小程序消息desc
        msg.thumbData = bytes;                      // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
        api.sendReq(req);
    }

    public void launchMiniProgram(String pagePath, String appId) {
        // Reuses the share support check before sending the launch request.
        if (!supportsShare()) {
            ToastUtils.showToast("手机未安装微信或微信版本分享功能不支持");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = appId;   // 填小程序原始id
        req.path = pagePath;  //拉起小程序页面的路径
        req.miniprogramType = miniProgramType;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Works like handlePayResponse, except that -1 is the failure code and -3 or -4 only clear the
     * callback.
     */
    public void handlePayResult(int code) {
        if (callBack == null) {
            return;
        }
        switch (code) {
            case 0:
                callBack.onSuccess();
                break;
            case -1:
                callBack.onError("fail");
                break;
            case -2:
                callBack.onCancel();
                break;
        }
        callBack = null;
    }

    public interface WxPayCallBack {
        void onSuccess();

        void onError(String error);

        void onCancel();
    }
}
