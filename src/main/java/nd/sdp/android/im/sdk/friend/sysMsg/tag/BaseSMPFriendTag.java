/*
 * Shared base for the friend-group ("tag") system message processors. It holds the message key
 * under which add and edit messages carry the group. It also holds one error action per processor,
 * which subclasses pass as the error callback of their Rx chains. That action prints the stack
 * trace and logs the cause and message under the MyFriendsImpl class.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.tag;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.functions.Action1;

public abstract class BaseSMPFriendTag extends BaseSysMsgProcessor{

	/**
	 * Add and edit messages carry the group as JSON text under this key.
	 */
	protected static final String FIELD_FRIEND_GROUP_TAG = "tag";
	
	/**
	 * Built in the field initializer, so it is ready before any subclass constructor body runs.
	 */
	protected Action1<Throwable> mOnError = new LogError(this);
	
	public BaseSMPFriendTag(Context context, SystemMessageImpl sysMsg) {
		super(context, sysMsg);
		// never runs; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	static class LogError
	  implements Action1<Throwable>
	{
	  final BaseSMPFriendTag processor;

	  LogError(BaseSMPFriendTag processor)
	  {
	    this.processor = processor;
	    // never runs; only references Hack
	    if (Boolean.FALSE) {
	      System.out.println(Hack.class);
	    }
	  }

	  @Override
	  public void call(Throwable throwable)
	  {
	    throwable.printStackTrace();
	    // With no cause and message "x", the logged text is "cause:null", a newline, then "
	    // message:x".
	    Logger.e(MyFriendsImpl.class, "cause:" + throwable.getCause() + "\n message:" + throwable.getMessage());
	  }
	}
}
