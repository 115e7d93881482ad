package nd.sdp.android.im.sdk.friend.sysMsg.tag;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SMPFriendTagDelete extends BaseSMPFriendTag {

	public static final String Command = "NTF_TAG_DELETE";
	
	public SMPFriendTagDelete(Context context, SystemMessageImpl sysMsg) {
		super(context, sysMsg);
		// never runs; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void procSelfBusiness() {
		// tag_id is used as read, with no check before removal.
		long tagId = mMessageObject.optLong("tag_id");
		
		deleteFriendGroup(tagId);
	}

	/**
	 * Removes on an io thread, then notifies on the main thread. The same id goes through both
	 * steps.
	 */
	private void deleteFriendGroup(long groupId) {
		Observable.just(groupId)
		.map(new SMPFriendTagDelete$2(this))
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new SMPFriendTagDelete$1(this), mOnError);
	}
}
