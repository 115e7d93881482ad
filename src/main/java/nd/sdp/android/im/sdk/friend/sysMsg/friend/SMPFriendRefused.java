package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * "好友申请被拒绝"系统消息: {"command": "NTF_FRD_REFUSE", "request": {uri, state, ...}}. The stored request takes
 * the new state, then the request listeners are told.
 */
public class SMPFriendRefused extends BaseSMPFriend {
    public static final String Command = "NTF_FRD_REFUSE";

    public SMPFriendRefused(Context context, SystemMessageImpl message) {
        super(context, message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {
        FriendRequest request = SMPFriendRequested.readRequest(mMessageObject.optString(SMPFriendRequested.FIELD_REQUEST));
        if (request == null || TextUtils.isEmpty(request.uri)) {
            return;
        }
        SMPFriendRefused$2 onSubscribe = new SMPFriendRefused$2();
        onSubscribe.request = request;
        Observable.create(onSubscribe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SMPFriendRefused$1(), mOnError);
    }
}
