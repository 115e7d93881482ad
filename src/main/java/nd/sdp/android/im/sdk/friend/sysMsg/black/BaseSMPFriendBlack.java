/*
 * Base for the blacklist notification processors, giving subclasses one error callback for their
 * Rx chains and the message key under which the friend's uri arrives.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.black;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.functions.Action1;

/**
 * 黑名单通知处理类的基类，提供公用的出错处理
 */
public abstract class BaseSMPFriendBlack extends BaseSysMsgProcessor{
	protected Action1<Throwable> mOnError;
	protected static final String FIELD_FRIEND_URI = "uri";
	
	public BaseSMPFriendBlack(Context context, SystemMessageImpl message) {
		super(context, message);
		// Errors are only printed and logged under the MyFriendsImpl tag. Nothing is retried or
		// reported back to the sender.
		mOnError = new Action1<Throwable>() {
			@Override
			public void call(Throwable e) {
				e.printStackTrace();
				Logger.e(MyFriendsImpl.class, "cause:"+e.getCause()
						+"\n message:"+e.getMessage());
			}
		};
		// 保留对Hack类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
