/*
 * Links a keyword search over a conversation's history to its screen. The view supplies the
 * conversation and receives either the found messages or a failure. The presenter reports whether
 * a search is running and can cancel it or be destroyed.
 */
package com.nd.module_im.im.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Presenter of the keyword search in a conversation's history.
 */
public interface IChatHistoryMsgSearchPresenter {

    void searchHistoryMsg(String keyword, long start, int count, String startTime, String endTime);

    boolean isGettingData();

    void cancel();

    void onDestroy();

    interface IView {
        IConversation getConversation();

        void onSearchSuccess(List<ISDPMessage> messages);

        void onSearchFail();
    }
}
