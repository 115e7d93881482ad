/*
 * Declares the recent-contacts presenter: register and unregister pairs for IM and network
 * observers, conversation loading and unread navigation. Its view exposes a SortedList of items,
 * batched-update calls, connection and network callbacks, and scrolling.
 */
package com.nd.module_im.im.presenter;

import android.support.v7.util.SortedList;

import com.nd.module_im.im.chatlist.ConversationItem;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

public interface IRecentContactPresenter {

    void registerImObserver();

    void unregisterImObserver();

    void registerNetworkChangeListener();

    void unregisterNetworkChangeListener();

    void getConversations();

    void holdRectContactUpdate(boolean shouldHold);

    /**
     * Receives three list positions from the view: the previous last visible, the first visible
     * and the last visible item.
     */
    void scrollToNextUnreadMsg(int mPreVisibleLastItemPosition, int mFirstVisibleItemPosition, int
            mLastVisibleItemPosition);

    void onDestroy();

    interface IView {

        /**
         * Declared as a pair with endBatchedUpdates to enclose changes to the sorted list.
         */
        void beginBatchedUpdates();

        void endBatchedUpdates();

        SortedList<ConversationItem> getSortedList();

        void setUnReadCount(Integer unReadCount);

        void onIMConnectionStatusChanged(IMConnectionStatus imConnectionStatus);

        void onNetworkChanged(boolean isNetConnected);

        void onForceOffLine();

        void scrollToPosition(int unreadPositionTo);

        void smoothScrollToPosition(int unReadPositionTo);

        void setProgressVisible(boolean visible);
    }
}
