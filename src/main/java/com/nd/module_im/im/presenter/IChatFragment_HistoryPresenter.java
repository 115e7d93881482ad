package com.nd.module_im.im.presenter;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Presenter of a conversation's server-side history, page by page.
 */
public interface IChatFragment_HistoryPresenter {

    void getMoreMessages(long fromTime, int getMessageNum, boolean getLatestRecord);

    interface IView {
        IConversation getConversation();

        /** A page of history; null when loading failed. */
        void onMessageGet(IConversation.QueryHistoryResult result);
    }
}
