// Stand-in for the Alipay SDK's PayTask (served as com.alipay.sdk:alipaysdk-android): the served
// payV2 contacts Alipay's servers, then starts its pay screen and waits for it forever under
// Robolectric. A billing service is not rebuilt: this one answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Every payment answers resultStatus 6001 (cancelled by the user), unless a test has called
 * answerNext: then the next payment, and only that one, answers the given status (9000 is paid).
 */
public class PayTask {
    private static String nextStatus;

    public PayTask(Activity activity) {
    }

    /** For a test's own use only: the resultStatus of the next payment. */
    public static synchronized void answerNext(String resultStatus) {
        nextStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextStatus == null ? "6001" : nextStatus;
            nextStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        return result;
    }
}
