/*
 * Declares a presenter for folded conversations, with init, fetch and quit calls, and a view that
 * exposes a sorted list and progress.
 */
package com.nd.module_im.im.presenter;

import android.support.v7.util.SortedList;

import com.nd.module_im.im.chatlist.ConversationItem;

public interface IFoldedConversationPresenter {

    interface IView {
        void toast(int resId);
        SortedList<ConversationItem> getSortedList();
        void showProgress();
        void dismissProgress();
    }

    void init();

    void getFoldedConversations();

    void quit();

}
