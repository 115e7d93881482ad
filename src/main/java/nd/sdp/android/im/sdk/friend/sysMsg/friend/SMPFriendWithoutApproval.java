package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.Friend;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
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
		// The friend field holds a JSON string that is parsed into a Friend below.
		String msgObj = mMessageObject.optString("friend");
		if(msgObj != null) {
			ObjectMapper objectMapper = new ObjectMapper();
			
			// A parse failure is only printed, so no friend is saved and listeners are not told.
			try {
				Friend friend = objectMapper.readValue(msgObj,Friend.class);
				saveFriend(friend);
			} catch (Exception e) {
				e.printStackTrace();
			}
				
		}
	}
	
	/**
	 * Returns true for every message of this command.
	 */
	@Override
	public boolean needStore() {
		return true;
	}
	
	/**
	 * Saves on an io thread, then notifies on the main thread, in that order. Errors from either
	 * step go to mOnError.
	 */
	private void saveFriend(Friend friend) {
		if (friend != null) {
			Observable.just(friend)
			.map(new SMPFriendWithoutApproval$2(this))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new SMPFriendWithoutApproval$1(this), mOnError);
		}
	}

}
