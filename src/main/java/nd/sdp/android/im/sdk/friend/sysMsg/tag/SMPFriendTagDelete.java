/*
 * Handles the system message that deletes a friend group, which is identified only by its numeric
 * "tag_id". The id is boxed into an Rx chain. The chain removes the group from the local friend
 * module on an IO thread, then tells MyFriendsImpl listeners on the main thread that the same id
 * is gone. Any exception from the removal skips the notification and is logged by the base class's
 * mOnError.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.tag;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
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
		// Unlike add and edit, no JSON parsing happens here, so there is no catch. The id is
		// passed on without any check.
		long tagId = mMessageObject.optLong("tag_id");
		
		deleteFriendGroup(tagId);
	}

	private void deleteFriendGroup(long groupId) {
		// The long is boxed to Long for the chain. Removal happens on the IO scheduler and the
		// notification on the main thread, in that order, so listeners see the group already gone
		// locally.
		Observable.just(groupId)
		.map(new RemoveLocalGroup(this))
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new NotifyGroupRemoved(this), mOnError);
	}

	/**
	 * Main-thread step; receives the id that RemoveLocalGroup handed on unchanged.
	 */
	static class NotifyGroupRemoved
	  implements Action1<Long>
	{
	  final SMPFriendTagDelete processor;

	  NotifyGroupRemoved(SMPFriendTagDelete processor)
	  {
	    this.processor = processor;
	    // never runs; only references Hack
	    if (Boolean.FALSE) {
	      System.out.println(Hack.class);
	    }
	  }

	  @Override
	  public void call(Long groupId)
	  {
	    MyFriendsImpl.getInstance().notifyRemoveFriendGroup(groupId);
	  }
	}

	/**
	 * Removes the group locally and returns the same id so the notify step knows which group was
	 * removed.
	 */
	static class RemoveLocalGroup
	  implements Func1<Long, Long>
	{
	  final SMPFriendTagDelete processor;

	  RemoveLocalGroup(SMPFriendTagDelete processor)
	  {
	    this.processor = processor;
	    // never runs; only references Hack
	    if (Boolean.FALSE) {
	      System.out.println(Hack.class);
	    }
	  }

	  @Override
	  public Long call(Long groupId)
	  {
	    MyFriendsImpl.getInstance().getFriendModule().removeLocalFriendGroup(groupId);
	    return groupId;
	  }
	}
}
