package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Follows the message recalls asked for by this user.
 */
public enum MessageRecallProcessor {
    INSTANCE;

    private final Set<String> pendingRecalls = Collections.synchronizedSet(new HashSet<String>());

    MessageRecallProcessor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** A recall result arrived; a recall this user asked for that did not happen is reported. */
    public void finishRecall(Context context, ISDPMessage message) {
        if (message == null || message.getLocalMsgID() == null) {
            return;
        }
        boolean asked = pendingRecalls.remove(message.getLocalMsgID());
        if (asked && !MessageUtils.isRecalled(message)) {
            ToastUtils.display(context, R.string.im_chat_operation_failed);
        }
    }

    /** The file behind a recalled file message was deleted from the conversation's file list. */
    public void onFileDeleted(String fileUrl) {
    }
}
