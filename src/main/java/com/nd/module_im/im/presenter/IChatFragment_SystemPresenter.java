package com.nd.module_im.im.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;

/**
 * Presenter of the agent (system) chat screen.
 */
public interface IChatFragment_SystemPresenter extends IChatFragmentPresenter {

    /** The SDK's ACTION_GET_CONVERSATION_ID broadcast: takes the conversation id it carries. */
    void doOnReceiveBroadcast(Intent intent);

    /** The fragment's receiver hands the broadcast on with its current conversation id: the id the broadcast carries is taken. */
    void goChattoGetConversationId(Context context, Intent intent, String conversationId);

    /** Adds the agent's extra toolbar item, if a provider gives one. */
    void addExtMenuItem(Menu menu);

    /** Asks, then clears the agent conversation's history. */
    void deleteHistory();

    interface IView extends IChatFragmentPresenter.IView {
    }
}
