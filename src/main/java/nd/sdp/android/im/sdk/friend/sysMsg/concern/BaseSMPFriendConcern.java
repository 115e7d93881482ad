/*
 * Base for the concern notification processors. It supplies the error callback that subclasses
 * hand to their Rx chains, plus the message keys they read: the uri for removals and the
 * serialized concern for additions.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.concern;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.functions.Action1;

/**
 * 收到服务器同步处理关注消息
 */
public abstract class BaseSMPFriendConcern extends BaseSysMsgProcessor{
	protected Action1<Throwable> mOnError;
	protected static final String FIELD_FRIEND_URI = "uri";
	protected static final String FIELD_CONCERN = "concern";
	
	public BaseSMPFriendConcern(Context context, SystemMessageImpl message){
		super(context, message);
		// Only prints and logs the error under the MyFriendsImpl tag.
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
