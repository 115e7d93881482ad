/*
 * Cleans up after a recalled message by handing it to MessageUtils twice: first to delete the file
 * message, then to delete its local media file.
 */
package com.nd.module_im.notification;

import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Action1;

class MessageAction implements Action1<ISDPMessage> {
    final NotificationHelper helper;

    MessageAction(NotificationHelper helper) {
        this.helper = helper;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(ISDPMessage recalledMessage) {
        handleMessage(recalledMessage);
    }

    /**
     * Used as a doOnNext step, so the recalled message continues down the stream afterwards.
     */
    public void handleMessage(ISDPMessage recalledMessage) {
        MessageUtils.deleteFileMessage(recalledMessage);
        MessageUtils.deleteLocalMediaFile(recalledMessage);
    }
}
