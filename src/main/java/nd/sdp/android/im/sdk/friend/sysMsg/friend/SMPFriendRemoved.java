/*
 * Handles a friend-deleted notice, which carries only the removed friend's uri. The uri is removed
 * from the local friend store on an IO thread, then listeners are told on the main thread.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 删除好友系统消息接口
 *
 */
public class SMPFriendRemoved extends BaseSMPFriend {
    public static final String Command = "NTF_FRD_DELETE";

    public SMPFriendRemoved(Context context, SystemMessageImpl message) {
        super(context, message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {
        String friendUri = mMessageObject.optString(FIELD_FRIEND_URI);
        // TextUtils.isEmpty covers both a null uri and a zero-length one, so a notice without a
        // uri does nothing.
        if (!TextUtils.isEmpty(friendUri)) {
            processRemovedFriend(friendUri);
        }

    }

    private void processRemovedFriend(String friendUri) {

        // The uri itself flows through the chain. removeLocalFriend runs first on Schedulers.io(),
        // and notifyRemoveFriend is called on the main thread only if that step did not throw;
        // otherwise mOnError logs the failure.
        Observable.just(friendUri).map(new Func1<String, String>() {
            @Override
            public String call(String uri) {
                MyFriendsImpl.getInstance().getFriendModule().removeLocalFriend(uri);
                return uri;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String uri) {
                MyFriendsImpl.getInstance().notifyRemoveFriend(uri);
            }
        }, mOnError);
    }
}
