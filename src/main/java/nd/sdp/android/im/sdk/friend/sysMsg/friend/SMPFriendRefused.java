/*
 * Handles a refused friend request. The "request" JSON is parsed with SMPFriendRequested's reader,
 * and the message is dropped when the result is null or has an empty uri. The stored request is
 * then updated on an RxJava IO thread through the friend module. The result is delivered on the
 * Android main thread to the request-state listeners. Failures from the update reach the inherited
 * mOnError.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * "好友申请被拒绝"系统消息: {"command": "NTF_FRD_REFUSE", "request": {uri, state, ...}}. The stored request takes
 * the new state, then the request listeners are told.
 */
public class SMPFriendRefused extends BaseSMPFriend {
    /**
     * FriendManager.init registers this class under this string.
     */
    public static final String Command = "NTF_FRD_REFUSE";

    public SMPFriendRefused(Context context, SystemMessageImpl message) {
        super(context, message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {
        // Reuses SMPFriendRequested's field name and parser, so a change to that JSON format
        // affects both processors. readRequest returns null for empty or unparsable JSON.
        FriendRequest request = SMPFriendRequested.readRequest(mMessageObject.optString(SMPFriendRequested.FIELD_REQUEST));
        if (request == null || TextUtils.isEmpty(request.uri)) {
            return;
        }
        UpdateRequest onSubscribe = new UpdateRequest();
        onSubscribe.request = request;
        // The update runs on Schedulers.io() and the listener runs on the main thread, so
        // notification happens only after the store call has returned.
        Observable.create(onSubscribe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NotifyRequestStateChanged(), mOnError);
    }

    static class NotifyRequestStateChanged implements Action1<FriendRequest> {
        @Override
        public void call(FriendRequest friendRequest){
            // Reports the refused request's new state to the request listeners.
            MyFriendsImpl.getInstance().notifyFriendRequestStateChanged(friendRequest);
        }
    }

    /**
     * A static nested class keeps no reference to the processor; it carries only the request
     * assigned before subscribing.
     */
    static class UpdateRequest implements Observable.OnSubscribe<FriendRequest> {
        @Override
        public void call(Subscriber<? super FriendRequest> subscriber) {
            // Emits what updateFriendRequest returns. An exception from the update is handed to
            // onError, not thrown.
            try {
                subscriber.onNext(MyFriendsImpl.getInstance().getFriendModule().updateFriendRequest(request));
            } catch (Exception e) {
                subscriber.onError(e);
            }
            // Runs on both paths. After an onError, the SafeSubscriber that subscribe() wraps
            // around the actions ignores it.
            subscriber.onCompleted();
        }
        /**
         * Assigned on the calling thread before subscribe and then read on the IO thread.
         */
        FriendRequest request;
    }
}
