/*
 * Removes the local record of a file message when an Observable created from it is subscribed. It
 * deletes the file row found by the file's URL, the conversation kind and the conversation's
 * chatter URI, tells MessageRecallProcessor the URL is gone, and completes. An exception in the
 * row deletion is printed and swallowed, so the recall notice and onCompleted still run after a
 * failed deletion. deleteFileMessage is the caller that builds and subscribes it.
 */
package com.nd.module_im.im.util;

import com.nd.module_im.chatfilelist.model.FileRow;
import com.nd.module_im.chatfilelist.dao.FileSessionProvider;
import com.nd.module_im.viewInterface.chat.longClick.MessageRecallProcessor;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;

final class FileDeleteSubscriber implements Observable.OnSubscribe<Object> {
    final ISDPFile file;
    final ISDPMessage message;
    final String fileUrl;

    FileDeleteSubscriber(ISDPFile file, ISDPMessage message, String fileUrl) {
        this.file = file;
        this.message = message;
        this.fileUrl = fileUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        try {
            FileRow fileRow = new FileRow();
            fileRow.setUrl(file.getUrl());
            // 2 is passed for a group conversation and 1 for any other, as
            // MessageUtils.isGroupMessage decides.
            int convType = MessageUtils.isGroupMessage(message) ? 2 : 1;
            // A missing conversation, which isMessageUnavailable shows getConversation can report
            // as null, or a non-numeric chatter URI throws here and lands in the catch below.
            FileSessionProvider.deleteFileRow(fileRow, convType, Long.parseLong(_IMManager.instance.getConversation(message.getConversationId()).getChatterURI()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        MessageRecallProcessor.INSTANCE.onFileDeleted(fileUrl);
        subscriber.onCompleted();
    }
}
