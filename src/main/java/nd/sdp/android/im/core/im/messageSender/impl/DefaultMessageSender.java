/*
 * Packs a message and then takes one of two paths, both of which set its status through
 * IMSDKMessageUtils for the given conversation. With no network the message is marked as failed
 * and nothing is sent. Otherwise it is marked as sending and passed to the IM core operator.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import android.support.annotation.NonNull;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/** Sends a message with no file through the IM core. */
public class DefaultMessageSender implements nd.sdp.android.im.core.im.messageSender.IMessageSender {
    public DefaultMessageSender() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendMessage(@NonNull SDPMessageImpl message, @NonNull ConversationImpl conversation) {
        // Packing comes first, so a message that fails for lack of network is still packed when
        // its status is set.
        message.packMessage();
        if (!NetWorkUtils.isNetworkAvaiable(IMSDKGlobalVariable.getContext())) {
            IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, message, conversation);
            return;
        }
        // The sending status is set before the hand-off to the core operator, not after it.
        IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_SENDING, message, conversation);
        _IMManager.instance.getCoreOperator().sendMessage(message);
    }
}
