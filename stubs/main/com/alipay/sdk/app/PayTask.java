package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Billing stand-in: no payment service is reachable, so every order comes back unpaid
 * (resultStatus "6001").
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "未支付");
        return result;
    }
}
