/*
 * Subscriber that waits for a conversation id and opens the chat page for targetId through
 * ActivityUtil.goChatActivity. It passes false where GroupChatOpener passes true, along with the
 * title, source and tags it was built with. Completion and errors are ignored, so a failed lookup
 * opens nothing.
 */
package com.nd.module_im.common.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Action to open the chat page.
 */
final class ChatOpener extends Subscriber {
    final Context context;
    final String targetId;
    final String title;
    final String source;
    final String[] tags;

    ChatOpener(Context context, String targetId, String title, String source, String[] tags) {
        this.context = context;
        this.targetId = targetId;
        this.title = title;
        this.source = source;
        this.tags = tags;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object convId) {
        openChat((String) convId);
    }

    @Override public void onCompleted() {

    }

    @Override public void onError(Throwable throwable) {

    }

    public void openChat(String convId) {
        ActivityUtil.goChatActivity(context, targetId, convId, title, false, source, tags);
    }

}
