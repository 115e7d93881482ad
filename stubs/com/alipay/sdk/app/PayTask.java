/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask, which no registry serves. There is no
 * Alipay client or server here, so every payment ends unpaid: pay answers result status 6001
 * ("the user left the payment"), in the SDK's result format.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={支付未完成};result={}";
    }
}
