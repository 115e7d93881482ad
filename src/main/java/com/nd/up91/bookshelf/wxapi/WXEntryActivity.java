/*
 * Handles messages from WeChat through the ShareSDK handler activity. A show-message request
 * carrying an app-extend object shows its extInfo in a toast; a get-message request starts this
 * app's launch activity.
 */
package com.nd.up91.bookshelf.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 监听微信事件，例如微信客户端向第三方应用发送的请求等
 */
public class WXEntryActivity extends WechatHandlerActivity {

    public WXEntryActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
  
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage message) {
        // Any other payload, or a null message, is ignored.
        if (message != null && message.mediaObject != null
                && (message.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) message.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }

}
