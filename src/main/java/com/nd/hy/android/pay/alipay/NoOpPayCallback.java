/*
 * Implements every PayCallback method with an empty body, so it can fill any place that needs a
 * callback when no reaction to success, pending or failure is wanted.
 */
package com.nd.hy.android.pay.alipay;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The default callback , means do nothing
 *
 */
public class NoOpPayCallback implements PayCallback {

    public NoOpPayCallback() {
        // 仅为引用 Hack 类，永不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPaySuccess(String result, String memo) {

    }

    @Override
    public void onPayPending(String result, String memo) {

    }

    @Override
    public void onPayFailure(String resultStatus, String result, String memo) {

    }
}
