package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Follows message recalls: the ones asked for by this user and the files deleted with them.
 */
public enum MessageRecallProcessor {
    INSTANCE;

    private final Set<String> pendingRecalls = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> deletedFileUrls = Collections.synchronizedSet(new HashSet<String>());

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
        if (!TextUtils.isEmpty(fileUrl)) {
            deletedFileUrls.add(fileUrl);
        }
    }

    public boolean isFileDeleted(String fileUrl) {
        return fileUrl != null && deletedFileUrls.contains(fileUrl);
    }
}
