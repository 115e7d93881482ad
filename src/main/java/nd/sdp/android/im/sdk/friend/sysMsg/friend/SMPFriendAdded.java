package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.Friend;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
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
        String friendId = mMessageObject.optString(FIELD_FRIEND_URI);
        if (TextUtils.isEmpty(friendId)) {
            return;
        }
        SMPFriendAdded$2 onSubscribe = new SMPFriendAdded$2();
        onSubscribe.friendId = friendId;
        Observable.<Friend>create(onSubscribe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SMPFriendAdded$1(), mOnError);
    }
}
