/*
 * Runs an Alipay payment on a worker thread and reports the outcome through AliPayCallBack on the
 * thread that created the helper. pay stores the callback in a static field. The worker posts the
 * blocking payV2 result to AliPayHandler as message 1000. The handler maps the result status to
 * exactly one callback and then clears it.
 */
package com.bribeto.logistics.module.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AliPayHelper {
    /**
     * Static, so a later pay call replaces the callback of an earlier payment that is still
     * waiting.
     */
    private static AliPayCallBack callBack;
    /**
     * The handler is built during construction, so the helper must be created on a thread with a
     * Looper; results are delivered on that thread.
     */
    private AliPayHandler handler = new AliPayHandler(this);

    public void pay(Context context, String payInfo, AliPayCallBack callBack) {
        AliPayHelper.callBack = callBack;
        // payV2 blocks until the user finishes, so it runs on its own thread; context must be an
        // Activity or the cast fails on that thread.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask((Activity) context);
            Map<String, String> result = alipay.payV2(payInfo, true);
            Message msg = new Message();
            msg.what = 1000;
            msg.obj = result;
            handler.sendMessage(msg);
        };
        new Thread(payRunnable).start();
    }

    public interface AliPayCallBack {
        void onSuccess();

        void onError(String error);

        void onCancel();
    }

    private static class AliPayHandler extends Handler {
        private final WeakReference<AliPayHelper> helperRef;

        private AliPayHandler(AliPayHelper helper) {
            helperRef = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (helperRef.get() == null || callBack == null) {
                return;
            }

            if (msg.what == 1000) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();

                // Alipay result status codes; unknown codes are ignored
                switch (resultStatus) {
                    case "9000":
                        callBack.onSuccess();
                        break;
                    case "8000":
                        callBack.onError("8000");
                        break;
                    case "4000":
                        callBack.onError("4000");
                        break;
                    case "5000":
                        callBack.onError("5000");
                        break;
                    case "6001":
                        callBack.onCancel();
                        break;
                    case "6002":
                        callBack.onError("6002");
                        break;
                    case "6004":
                        callBack.onError("6004");
                        break;
                    case "6005":
                        callBack.onError("6005");
                        break;
                    default:
                        break;
                }

            }

            // Runs after every message, so each payment fires at most one callback; status codes
            // not listed clear the callback without calling anything.
            removeMessages(1000);
            callBack = null;
        }
    }
}
