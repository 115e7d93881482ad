/*
 * Base class for friend-related system message processors. It holds the JSON field names that the
 * subclasses read from the message object, plus one error handler that each subclass passes to its
 * Rx subscription.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.functions.Action1;

/**
 * Friend相关系统消息处理基类
 *
 */
public abstract class BaseSMPFriend extends BaseSysMsgProcessor {
    /**
     * Keys looked up in the message object; each subclass reads only the keys its own command
     * carries.
     */
    protected static final String FIELD_FRIEND_URI = "uri";
    protected static final String FIELD_FRIEND = "friend";
    protected static final String FIELD_FRIEND_RECIEVER = "friend_receiver";
    protected static final String FIELD_FRIEND_SENDER = "friend_sender";
    protected static final String FIELD_FRIEND_MESSAGE = "message";

    public BaseSMPFriend(Context context, SystemMessageImpl message) {
        super(context, message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Error callback shared by the subclasses' subscriptions. It prints the stack trace and logs
     * the cause and message, so a failure in the background step is recorded instead of being
     * thrown as an unhandled Rx error.
     */
    protected Action1<Throwable> mOnError = new Action1<Throwable>() {

        @Override
        public void call(Throwable throwable) {
            throwable.printStackTrace();
            Logger.e(MyFriendsImpl.class, "cause:" + throwable.getCause() + "\n message:" + throwable.getMessage());
        }
    };

}
