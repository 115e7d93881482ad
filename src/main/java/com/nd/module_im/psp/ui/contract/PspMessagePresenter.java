/*
 * Contract for a presenter that loads an account's messages page by page and can refresh them.
 * Results and errors go back through a view callback, which also supplies the conversation id,
 * context and account URI.
 */
package com.nd.module_im.psp.ui.contract;

import android.content.Context;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 公共号消息视图
 */
public interface PspMessagePresenter {

    interface PspMessageViewCallback {

        void onMessagesLoaded(List<ISDPMessage> list);

        void onError(Throwable throwable);

        long getConversationId();

        Context getContext();

        String getPspUri();

    }


    /**
     * GroupMsgLoadMoreListener passes the last message's id as l and 15 as messageLoadLimit.
     */
    void loadMessages(long l, int messageLoadLimit);

    void refresh();

}
