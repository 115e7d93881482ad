/*
 * Handles a concern-removal notification. A non-empty uri from the message is deleted from the
 * concern store on an IO thread, and the same uri is then passed to the listeners on the main
 * thread.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.concern;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 收到取消关注通知的处理类 
 */
public class SMPDeleteFriendConcern extends BaseSMPFriendConcern {
	public static final String Command = "NTF_CONCERN_DELETE";
	public SMPDeleteFriendConcern(Context context, SystemMessageImpl msg) {
		super(context, msg);
		// 保留对Hack类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void procSelfBusiness() {
		String concernUri = mMessageObject.optString(FIELD_FRIEND_URI);
		// An empty uri is ignored, so no database call or notification happens.
		if(!TextUtils.isEmpty(concernUri)){
			deleteConcern(concernUri);
		}
	}
	
	private void deleteConcern(final String uri) {
        Observable.just(uri)
        .filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                // Uses the captured uri rather than the filter argument; both hold the same value
                // because the chain starts from just(uri).
                MyFriendsImpl.getInstance().getConcernModule().removeConcernDb(uri);
                // Always true, so the notification follows every delete that does not throw.
                return true;
            }
        })
		.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<String>() {
            @Override
            public void call(String concern) {
                MyFriendsImpl.getInstance().notifyDeleteConcern(concern);
            }
        }, mOnError);
    }

}
