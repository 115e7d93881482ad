/*
 * Handles a blacklist-removal notification in the same way as the add handler. The uri from the
 * message is passed to the blacklist module on an IO thread. The main-thread notification fires
 * only when that removal call returns true.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.black;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 收到移除黑名单通知的处理类。
 */
public class SMPFriendBlackDelete extends BaseSMPFriendBlack {

	public static final String Command = "NTF_BLK_DELETE";
	public SMPFriendBlackDelete(Context context, SystemMessageImpl msg) {
		super(context, msg);
		// 保留对Hack类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void procSelfBusiness() {
		// No emptiness check is made here, so an empty uri still reaches the blacklist module.
		removeBlack(mMessageObject.optString(BaseSMPFriendBlack.FIELD_FRIEND_URI));
	}
	
	private void removeBlack(String uri){
        Observable.just(uri)
        .filter(new Func1<String, Boolean>() {
			@Override
			public Boolean call(String uri) {
				// Returning false ends the chain quietly, so listeners are not told of the
				// removal.
				return MyFriendsImpl.getInstance().getBlackListModule().onRemoveBlacklist(uri);
			}
		})
		.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<String>() {
			@Override
			public void call(String uri) {
				MyFriendsImpl.getInstance().notifyRemoveBlackList(uri);
			}
		}, mOnError);
	}
}
