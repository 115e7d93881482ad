/*
 * Handles callbacks from the WeChat share handler base class. A request for an app message brings
 * this app's launch activity to the front. A request to show a message pops a toast with the
 * extension info, but only when the message carries an app-extend object. No state is kept between
 * calls.
 */
package com.up91.androidhd.c6.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.nd.sdp.imapp.fix.Hack;

public class WXEntryActivity extends WechatHandlerActivity {

	// 构造函数
	public WXEntryActivity() {
		super();
		// Never runs; only references Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	// 处理微信发出的向第三方应用请求app message
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// 启动本应用
		Intent startApp = getPackageManager().getLaunchIntentForPackage(getPackageName());
		startActivity(startApp);
	}

	// 处理微信发来的显示消息请求
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		if ((msg != null) && (msg.mediaObject != null)
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject extObj = (WXAppExtendObject) msg.mediaObject;
			// extInfo is shown exactly as received, for a short duration.
			Toast.makeText(this, extObj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

}
