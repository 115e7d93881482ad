package com.nd.module_im.im.presenter;

import android.content.Intent;
import android.view.Menu;

/**
 * Presenter of the agent (system) chat screen.
 */
public interface IChatFragment_SystemPresenter extends IChatFragmentPresenter {

    /** The SDK's ACTION_GET_CONVERSATION_ID broadcast: takes the conversation id it carries. */
    void doOnReceiveBroadcast(Intent intent);

    /** Adds the agent's extra toolbar item, if a provider gives one. */
    void addExtMenuItem(Menu menu);

    /** Asks, then clears the agent conversation's history. */
    void deleteHistory();

    interface IView extends IChatFragmentPresenter.IView {
    }
}
