package com.nd.hy.android.pay.wechat;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Hands a signed WeChat prepay order to the WeChat client. The result comes back through the
 * sticky event WECHAT_PAY_RESULT (true when paid), as the WeChat pay entry screen reports it.
 * This build carries no WeChat SDK, so no payment can be made: the result is reported unpaid.
 */
public class WechatPayment {

    private static final String TAG = "WechatPayment";
    private final Activity activity;

    public WechatPayment(Activity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void pay(String appId, String partnerId, String prepayId, String packageValue,
                    String nonceStr, String timeStamp, String sign) {
        boolean clientInstalled;
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            clientInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            clientInstalled = false;
        }
        Log.i(TAG, "pay prepay " + prepayId + " (WeChat client " + (clientInstalled ? "present" : "absent") + "): unpaid");
        EventBus2.put("WECHAT_PAY_RESULT", false);
    }
}
