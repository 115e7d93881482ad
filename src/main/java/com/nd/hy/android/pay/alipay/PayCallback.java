package com.nd.hy.android.pay.alipay;

/**
 * 支付结果回调
 */
public interface PayCallback {
    /**
     * pay success
     * @param result 结果
     * @param memo 备注
     */
    void onPaySuccess(String result, String memo);

    /**
     * pay pending
     * @param result 结果
     * @param memo 备注
     */
    void onPayPending(String result, String memo);

    /**
     * pay failure
     * @param resultStatus 结果码
     * @param result 结果
     * @param memo 备注
     */
    void onPayFailure(String resultStatus, String result, String memo);
}
