/*
 * Receives payment results from the WeChat SDK. onCreate builds an API handle for the configured
 * app id, passes it the launching intent and finishes at once, so the activity never stays on
 * screen. The SDK reports back through onResp. For responses of type 5, the error code picks a
 * toast and a boolean posted on EventBus2 under WECHAT_PAY_RESULT, and the boolean is true only
 * for code 0. onNewIntent sends later intents through the same handle.
 */
package com.up91.androidhd.c6.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.hy.up91.android.edu.base.config.AppConfig;
import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.sdp.imapp.fix.Hack;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.up591.android.R;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    public WXPayEntryActivity() {
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConfig.WECHAT_APP_ID);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newer intent; api is only assigned in onCreate, so
        // this depends on onCreate having run first.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        // Codes other than 0, -1 and -2 only get the log line above: no toast and no event.
        if(resp.getType() == 5){
            if (resp.errCode == 0) {
                Toast.makeText(this, getString(R.string.pay_success), Toast.LENGTH_SHORT).show();
                EventBus2.post("WECHAT_PAY_RESULT", true);
            }else if (resp.errCode == -1) {
                Toast.makeText(this, getString(R.string.pay_fail), Toast.LENGTH_SHORT).show();
                EventBus2.post("WECHAT_PAY_RESULT", false);
            }else if (resp.errCode == -2){
                Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
                EventBus2.post("WECHAT_PAY_RESULT", false);
            }
        }
    }
}
