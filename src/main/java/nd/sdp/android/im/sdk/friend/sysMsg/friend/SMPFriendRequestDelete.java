package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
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
        String requestId = mMessageObject.optString(FIELD_FRIEND_URI);
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        SMPFriendRequestDelete$2 onSubscribe = new SMPFriendRequestDelete$2();
        onSubscribe.requestId = requestId;
        SMPFriendRequestDelete$1 onNext = new SMPFriendRequestDelete$1();
        onNext.requestId = requestId;
        Observable.create(onSubscribe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, mOnError);
    }
}
