package nd.sdp.android.im.sdk.friend.sysMsg.tag;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;

import rx.functions.Action1;

/**
 * Base for tag system messages; shares the tag field name and one error handler.
 */
public abstract class BaseSMPFriendTag extends BaseSysMsgProcessor{

	protected static final String FIELD_FRIEND_GROUP_TAG = "tag";
	
	/**
	 * Used as the onError of every subclass chain, so failures there are only logged.
	 */
	protected Action1<Throwable> mOnError = new BaseSMPFriendTag$1(this);
	
	public BaseSMPFriendTag(Context context, SystemMessageImpl sysMsg) {
		super(context, sysMsg);
		// never runs; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
