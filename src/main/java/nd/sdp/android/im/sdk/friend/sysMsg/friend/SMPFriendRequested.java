/*
 * Handles a friend-request system message: procSelfBusiness parses the "request" field and drops
 * the message if parsing fails or the uri is empty. Otherwise it stores the request on an io
 * thread and then notifies listeners on the main thread through MyFriendsImpl, which both helper
 * classes use.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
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
 * "收到好友申请"系统消息: {"command": "NTF_FRD_REQUEST", "request": {uri, note, state, tag_id, source, create_time}}.
 * The request is stored, then the request listeners are told.
 */
public class SMPFriendRequested extends BaseSMPFriend {
    public static final String Command = "NTF_FRD_REQUEST";
    protected static final String FIELD_REQUEST = "request";

    public SMPFriendRequested(Context context, SystemMessageImpl message) {
        super(context, message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {
        // readRequest returns null for an empty or unparsable field, so this check covers both
        // cases and the missing-uri case before any storage happens.
        FriendRequest request = readRequest(mMessageObject.optString(FIELD_REQUEST));
        if (request == null || TextUtils.isEmpty(request.uri)) {
            return;
        }
        StoreRequest onSubscribe = new StoreRequest();
        onSubscribe.request = request;
        // StoreRequest runs on Schedulers.io() and NotifyRequestReceived on the main thread; if
        // storing throws, mOnError receives the exception and no listener is notified.
        Observable.create(onSubscribe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NotifyRequestReceived(), mOnError);
    }

    @Override
    public boolean needStore() {
        return true;
    }

    /** The request in the "request" field, or null. */
    static FriendRequest readRequest(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Unknown JSON fields are ignored, so extra keys in the request do not make the parse
            // fail.
            return new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    .readValue(json, FriendRequest.class);
        } catch (Exception e) {
            // A parse error is only printed; returning null makes procSelfBusiness drop the
            // message.
            e.printStackTrace();
            return null;
        }
    }

    static class NotifyRequestReceived implements Action1<FriendRequest> {
        @Override
        public void call(FriendRequest friendRequest){
            MyFriendsImpl.getInstance().notifyFriendRequestReceive(friendRequest);
        }
    }

    static class StoreRequest implements Observable.OnSubscribe<FriendRequest> {
        @Override
        public void call(Subscriber<? super FriendRequest> subscriber) {
            try {
                // onNext follows a successful addFriendRequest, so listeners only hear of requests
                // that were stored.
                MyFriendsImpl.getInstance().getFriendModule().addFriendRequest(request);
                subscriber.onNext(request);
            } catch (Exception e) {
                subscriber.onError(e);
            }
            subscriber.onCompleted();
        }
        /**
         * Must be set before subscription, as procSelfBusiness does; call reads it when the
         * Observable is subscribed.
         */
        FriendRequest request;
    }
}
