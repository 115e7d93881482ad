/*
 * Handles the system message that adds a friend group. procSelfBusiness reads the group JSON under
 * the shared "tag" key and maps it with Jackson into a FriendGroup. saveFriendGroup then adds it
 * to the local friend module on an IO thread and announces the new group to MyFriendsImpl
 * listeners on the main thread. Parse failures are printed and dropped, and errors during the add
 * go to the base class's mOnError logger.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.tag;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SMPFriendTagAdd extends BaseSMPFriendTag {

	public static final String Command = "NTF_TAG_ADD";
	
	public SMPFriendTagAdd(Context context, SystemMessageImpl sysMsg) {
		super(context, sysMsg);
		// never runs; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void procSelfBusiness() {
		String tag = mMessageObject.optString(FIELD_FRIEND_GROUP_TAG);
		ObjectMapper objectMapper = new ObjectMapper();
		 
		try {
			// A parse failure is caught below and only printed; no group is added or announced.
			FriendGroup group = objectMapper.readValue(tag, FriendGroup.class);
			saveFriendGroup(group);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void saveFriendGroup(FriendGroup group) {
		// The add runs on the IO scheduler because subscribeOn covers the map step. The notify
		// step runs on the main thread and only after the add returns; an exception in the add
		// skips it and reaches mOnError.
		Observable.just(group)
		.map(new AddLocalGroup(this))
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new NotifyGroupAdded(this), mOnError);
	}

	/**
	 * Main-thread step that announces the group AddLocalGroup has stored.
	 */
	static class NotifyGroupAdded
	  implements Action1<FriendGroup>
	{
	  final SMPFriendTagAdd processor;

	  NotifyGroupAdded(SMPFriendTagAdd processor)
	  {
	    this.processor = processor;
	    // never runs; only references Hack
	    if (Boolean.FALSE) {
	      System.out.println(Hack.class);
	    }
	  }

	  @Override
	  public void call(FriendGroup group)
	  {
	    MyFriendsImpl.getInstance().notifyAddFriendGroup(group);
	  }
	}

	/**
	 * Stores the group and returns the same instance so it flows on to NotifyGroupAdded.
	 */
	static class AddLocalGroup
	  implements Func1<FriendGroup, FriendGroup>
	{
	  final SMPFriendTagAdd processor;

	  AddLocalGroup(SMPFriendTagAdd processor)
	  {
	    this.processor = processor;
	    // never runs; only references Hack
	    if (Boolean.FALSE) {
	      System.out.println(Hack.class);
	    }
	  }

	  @Override
	  public FriendGroup call(FriendGroup group)
	  {
	    MyFriendsImpl.getInstance().getFriendModule().addLocalFriendGroup(group);
	    return group;
	  }
	}
}
