/*
 * payV2 ignores its arguments and always returns the same unpaid result map.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK (not served; billing): no payment can be made, so every payment
 * answers unpaid, resultStatus "6001" (not completed) with a memo saying so.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付服务不可用，未付款");
        result.put("result", "");
        return result;
    }
}
