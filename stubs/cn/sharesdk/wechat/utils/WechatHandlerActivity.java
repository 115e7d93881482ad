// Stand-in for ShareSDK's WeChat plugin (cn.sharesdk.wechat, vendor jar, not served by any registry): called members only.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

/**
 * The activity WeChat starts for a shared app message; ShareSDK hands it the message to show or
 * to open.
 */
public class WechatHandlerActivity extends Activity {

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
