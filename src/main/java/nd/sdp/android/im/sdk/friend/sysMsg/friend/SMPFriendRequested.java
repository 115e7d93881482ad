package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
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
        FriendRequest request = readRequest(mMessageObject.optString(FIELD_REQUEST));
        if (request == null || TextUtils.isEmpty(request.uri)) {
            return;
        }
        SMPFriendRequested$2 onSubscribe = new SMPFriendRequested$2();
        onSubscribe.request = request;
        Observable.create(onSubscribe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SMPFriendRequested$1(), mOnError);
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
            return new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    .readValue(json, FriendRequest.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
