/*
 * Receives WeChat payment callbacks. onCreate builds an IWXAPI for the configured app id and
 * passes the launching intent to it with this class as handler, and onNewIntent does the same for
 * later intents. For payment responses, onResp shows a toast and posts a result under
 * WECHAT_PAY_RESULT on EventBus2.
 */
package com.nd.up91.bookshelf.wxapi;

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

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    private IWXAPI api;

    public WXPayEntryActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, AppConfig.wxAppId);
        api.handleIntent(getIntent(), this);
        // finish follows the hand-off directly, so the activity shows no screen of its own.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent. api must already be set
        // by onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
        
        // 5: 微信支付结果
        if (resp.getType() == 5) {
            // Only success posts true. Failure and cancel post false, and any other code posts
            // nothing, so listeners get no result.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Toast.makeText(this, getString(R.string.pay_success), Toast.LENGTH_SHORT).show();
                
	            EventBus2.put("WECHAT_PAY_RESULT", true);
            }
            else if(resp.errCode == BaseResp.ErrCode.ERR_COMM)
            {
                Toast.makeText(this, getString(R.string.pay_fail), Toast.LENGTH_SHORT).show();
                
	            EventBus2.put("WECHAT_PAY_RESULT", false);
            }
            else if(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL)
            {
                Toast.makeText(this,"取消支付", Toast.LENGTH_SHORT).show();
                
	            EventBus2.put("WECHAT_PAY_RESULT", false);
            }
        }
    }
}
