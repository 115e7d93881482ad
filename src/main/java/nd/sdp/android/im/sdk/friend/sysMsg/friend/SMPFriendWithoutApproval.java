/*
 * Handles the system message that adds a friend with no approval step. procSelfBusiness reads the
 * "friend" string from the message object and maps it with Jackson into a Friend. saveFriend then
 * stores it in the local friend module on an IO thread and, once stored, tells MyFriendsImpl
 * listeners on the Android main thread. A parse failure is printed and dropped, and errors inside
 * the Rx chain go to the inherited mOnError handler. Two more nested types wrap friend-request
 * work: one forwards a request's state change, and one emits an updated request as an Rx source.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 好友添加的系统消息处理
 * 
 */
public class SMPFriendWithoutApproval extends BaseSMPFriend {

	/**
	 * 命令字
	 */
	public static final String Command = "NTF_FRD_WITHOUT_APPROVAL";
	
	public SMPFriendWithoutApproval(Context context, SystemMessageImpl sysMsg) {
		super(context, sysMsg);
		// never runs; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void procSelfBusiness() {
		// The friend arrives as JSON text under the "friend" key, not as fields of the message
		// object itself.
		String msgObj = mMessageObject.optString("friend");
		if(msgObj != null) {
			ObjectMapper objectMapper = new ObjectMapper();
			
			try {
				// Jackson throws on malformed text and, by default, on properties Friend does not
				// declare; either case lands in the catch below, so nothing is stored or
				// announced.
				Friend friend = objectMapper.readValue(msgObj,Friend.class);
				saveFriend(friend);
			} catch (Exception e) {
				e.printStackTrace();
			}
				
		}
	}
	
	@Override
	public boolean needStore() {
		return true;
	}
	
	private void saveFriend(Friend friend) {
		if (friend != null) {
			// subscribeOn moves the whole upstream, map included, to the IO scheduler; observeOn
			// moves only the notify step to the main thread, so listeners hear of the friend after
			// addLocalFriend has returned.
			Observable.just(friend)
			.map(new StoreFriend(this))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new NotifyFriendAdded(this), mOnError);
		}
	}

	/**
	 * Final stage of saveFriend, run on the main thread with the friend that StoreFriend passed
	 * through.
	 */
	static class NotifyFriendAdded
	  implements Action1<Friend>
	{
	  final SMPFriendWithoutApproval processor;

	  NotifyFriendAdded(SMPFriendWithoutApproval processor)
	  {
	    this.processor = processor;
	    // never runs; only references Hack
	    if (Boolean.FALSE) {
	      System.out.println(Hack.class);
	    }
	  }

	  @Override
	  public void call(Friend friend)
	  {
	    MyFriendsImpl.getInstance().notifyAddFriend(friend);
	  }
	}

	/**
	 * Runs on the IO thread. It returns its input unchanged so the same Friend reaches
	 * NotifyFriendAdded; if addLocalFriend throws, the notify step is skipped and the error goes
	 * to mOnError.
	 */
	static class StoreFriend
	  implements Func1<Friend, Friend>
	{
	  final SMPFriendWithoutApproval processor;

	  StoreFriend(SMPFriendWithoutApproval processor)
	  {
	    this.processor = processor;
	    // never runs; only references Hack
	    if (Boolean.FALSE) {
	      System.out.println(Hack.class);
	    }
	  }

	  @Override
	  public Friend call(Friend friend)
	  {
	    MyFriendsImpl.getInstance().getFriendModule().addLocalFriend(friend);
	    return friend;
	  }
	}

	/**
	 * Forwards a friend request to MyFriendsImpl's state-change notification on whatever thread it
	 * is called.
	 */
	static class NotifyRequestStateChanged
	  implements Action1<FriendRequest>
	{
	  @Override
	  public void call(FriendRequest request)
	  {
	    MyFriendsImpl.getInstance().notifyFriendRequestStateChanged(request);
	  }
	}

	/**
	 * Rx source that asks the friend module to update request and emits the request it returns; an
	 * exception from the update is passed to onError.
	 */
	static class UpdateRequest
	  implements Observable.OnSubscribe<FriendRequest>
	{
	  /**
	   * Must be set before subscribing, since call reads it as the argument to
	   * updateFriendRequest.
	   */
	  FriendRequest request;

	  @Override
	  public void call(Subscriber<? super FriendRequest> subscriber)
	  {
	    try
	    {
	      subscriber.onNext(MyFriendsImpl.getInstance().getFriendModule().updateFriendRequest(this.request));
	    }
	    catch (Exception e)
	    {
	      subscriber.onError(e);
	    }
	    subscriber.onCompleted();
	  }
	}
}
