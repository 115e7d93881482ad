/*
 * Declares a friend list source that can be refreshed and destroyed, and a callback for the loaded
 * friends, load errors and changes in the loading state.
 */
package com.nd.module_im.friend.contract;

import java.util.List;

import nd.sdp.android.im.sdk.friend.Friend;

public interface FriendListContract {

    void destroy();
    void refresh();

    interface FriendListCallback {



        void onLoadSuccess(List<Friend> friends);

        void onLoadError(Throwable e);

        void onLoadingChanged(boolean isLoading);
    }
}
