// Stand-in for ShareSDK's WeChat plugin (cn.sharesdk.wechat, vendor jar, not served by any registry): called members only.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The activity WeChat starts for a shared app message; ShareSDK hands it the message to show or
 * to open. The stand-in reads the request from the intent extras WeChat uses ("_wxapi_command_type":
 * 3 get message, 4 show message; "_wxappextendobject_extInfo": the app data of the message).
 */
public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        WXMediaMessage msg = new WXMediaMessage();
        if (intent.hasExtra("_wxappextendobject_extInfo")) {
            WXAppExtendObject ext = new WXAppExtendObject();
            ext.extInfo = intent.getStringExtra("_wxappextendobject_extInfo");
            msg.mediaObject = ext;
        }
        int type = intent.getIntExtra("_wxapi_command_type", 0);
        if (type == 3) {
            onGetMessageFromWXReq(msg);
        } else if (type == 4) {
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
