/*
 * Handles the friend-request-deleted notification. procSelfBusiness reads the requester's id from
 * the parsed message. It then removes the matching local request through the friend module on an
 * io thread, and tells the request listeners on the main thread. The background step and the
 * listener step each get the same id through their own field. Errors go to the inherited mOnError
 * handler.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * "好友申请已删除"系统消息: {"command": "NTF_FRD_REQUEST_DELETE", "uri": the user whose request is gone}. The stored
 * request is removed, then the request listeners are told.
 */
public class SMPFriendRequestDelete extends BaseSMPFriend {
    public static final String Command = "NTF_FRD_REQUEST_DELETE";

    public SMPFriendRequestDelete(Context context, SystemMessageImpl message) {
        super(context, message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {
        // An absent or empty id stops here, before any work is scheduled.
        String requestId = mMessageObject.optString(FIELD_FRIEND_URI);
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        RemoveLocalRequest onSubscribe = new RemoveLocalRequest();
        onSubscribe.requestId = requestId;
        // The listener step carries its own copy of the id, because the Boolean it receives is the
        // removal result and not the id.
        NotifyRequestRemoved onNext = new NotifyRequestRemoved();
        onNext.requestId = requestId;
        Observable.create(onSubscribe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, mOnError);
    }

    /**
     * The Boolean from removeLocalFriendRequest is not read. Listeners get only the id that
     * procSelfBusiness set.
     */
    static class NotifyRequestRemoved implements Action1<Boolean> {
        @Override
        public void call(Boolean aBoolean){
            MyFriendsImpl.getInstance().notifyFriendRequestRemove(requestId);
        }
        String requestId;
    }

    /**
     * Catches any Exception, not only database ones. Every failure of the removal therefore
     * reaches mOnError instead of escaping call.
     */
    static class RemoveLocalRequest implements Observable.OnSubscribe<Boolean> {
        @Override
        public void call(Subscriber<? super Boolean> subscriber) {
            try {
                subscriber.onNext(MyFriendsImpl.getInstance().getFriendModule().removeLocalFriendRequest(requestId));
            } catch (Exception e) {
                subscriber.onError(e);
            }
            subscriber.onCompleted();
        }
        String requestId;
    }
}
