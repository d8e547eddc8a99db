package com.bribeto.logistics.module.pay.alipay;

import java.util.Map;

/**
 * The map PayTask.payV2 returns; its "resultStatus" entry is the Alipay status code, e.g. "9000".
 */
public class PayResult {
    private final String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
