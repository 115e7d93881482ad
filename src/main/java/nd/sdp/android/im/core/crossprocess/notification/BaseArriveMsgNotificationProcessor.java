package nd.sdp.android.im.core.crossprocess.notification;

import android.content.Context;

import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;

/**
 * Handles the arrival of messages from the IM core.
 */
public abstract class BaseArriveMsgNotificationProcessor extends BaseNotificationProcessor {

    public BaseArriveMsgNotificationProcessor(Context context, int flags) {
        super(context, flags);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The message an arrival carries; messages of an offline batch count as read once seen elsewhere. */
    protected SDPMessageImpl castMessage(SDPArriveMessage arrive, MessageOrigin origin) {
        if (arrive == null) {
            return null;
        }
        return MessageDecoder.decodeJson(arrive.getJson());
    }
}
