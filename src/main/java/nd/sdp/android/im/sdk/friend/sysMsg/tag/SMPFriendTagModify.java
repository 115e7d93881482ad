/*
 * Handles the system message that edits a friend group. procSelfBusiness parses the group JSON
 * under the shared "tag" key with Jackson into a FriendGroup. modifyFriendGroup then writes the
 * edit to the local friend module on an IO thread and reports it to MyFriendsImpl listeners as a
 * rename on the main thread. It follows the same path as adding a group; only the module call and
 * the notification differ. Parse failures are printed and dropped, and errors in the chain go to
 * mOnError.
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

public class SMPFriendTagModify extends BaseSMPFriendTag {

	public static final String Command = "NTF_TAG_EDIT";
	
	public SMPFriendTagModify(Context context, SystemMessageImpl sysMsg) {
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
			// The parsed group carries the new values; a parse failure is caught below, so nothing
			// is edited or announced.
			FriendGroup group = objectMapper.readValue(tag, FriendGroup.class);
			modifyFriendGroup(group);			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void modifyFriendGroup(FriendGroup group) {
		// The edit runs on the IO scheduler and the rename notice on the main thread, only after
		// editLocalFriendGroup returns. If the edit throws, the notice is skipped and mOnError
		// logs the error.
		Observable.just(group)
		.map(new EditLocalGroup(this))
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new NotifyGroupRenamed(this), mOnError);
	}

	/**
	 * Announces every edit from this message as a rename, passing the edited group on.
	 */
	static class NotifyGroupRenamed
	  implements Action1<FriendGroup>
	{
	  final SMPFriendTagModify processor;

	  NotifyGroupRenamed(SMPFriendTagModify processor)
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
	    MyFriendsImpl.getInstance().notifyRenameFriendGroup(group);
	  }
	}

	/**
	 * Applies the edit locally and returns the same group so NotifyGroupRenamed receives it.
	 */
	static class EditLocalGroup
	  implements Func1<FriendGroup, FriendGroup>
	{
	  final SMPFriendTagModify processor;

	  EditLocalGroup(SMPFriendTagModify processor)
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
	    MyFriendsImpl.getInstance().getFriendModule().editLocalFriendGroup(group);
	    return group;
	  }
	}
}
