/*
 * Handles the friend-added notification. procSelfBusiness reads the friend id from the parsed
 * message. It then fetches and stores that friend through the friend module on an io thread, and
 * hands the stored friend to the friend listeners on the main thread. Any error from the store
 * step goes to the inherited mOnError handler.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * "已添加好友"系统消息 (a friend added from another of my devices): {"command": "NTF_FRD_ADD", "uri": the friend}.
 * The friend is fetched and stored, then the friend listeners are told.
 */
public class SMPFriendAdded extends BaseSMPFriend {
    public static final String Command = "NTF_FRD_ADD";

    public SMPFriendAdded(Context context, SystemMessageImpl message) {
        super(context, message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {
        // An absent or empty id ends handling here, so no background work is scheduled and no
        // listener is called.
        String friendId = mMessageObject.optString(FIELD_FRIEND_URI);
        if (TextUtils.isEmpty(friendId)) {
            return;
        }
        // The id is passed through a field, not the constructor, so it must be set before
        // subscribing, because call reads it later on the io thread.
        StoreAddedFriend onSubscribe = new StoreAddedFriend();
        onSubscribe.friendId = friendId;
        Observable.<Friend>create(onSubscribe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NotifyFriendAdded(), mOnError);
    }

    /**
     * Runs on the main thread because of observeOn, so the friend listeners are always told there.
     */
    static class NotifyFriendAdded implements Action1<Friend> {
        @Override
        public void call(Friend friend){
            MyFriendsImpl.getInstance().notifyAddFriend(friend);
        }
    }

    /**
     * Does the database work on the io scheduler. A DaoException from onAddFriend is passed to the
     * subscriber, and from there to mOnError, and no friend is emitted.
     */
    static class StoreAddedFriend implements Observable.OnSubscribe<Friend> {
        @Override
        public void call(Subscriber<? super Friend> subscriber) {
            try {
                subscriber.onNext(MyFriendsImpl.getInstance().getFriendModule().onAddFriend(friendId));
            } catch (DaoException e) {
                subscriber.onError(e);
            }
            subscriber.onCompleted();
        }
        String friendId;
    }
}
