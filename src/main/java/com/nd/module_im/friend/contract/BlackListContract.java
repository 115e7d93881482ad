/*
 * Declares operations to observe, load, query and change a blacklist of user ID strings, plus a
 * callback interface that receives the loaded or updated list or an error.
 */
package com.nd.module_im.friend.contract;

import java.util.List;

public interface BlackListContract {
    void register();

    void unregister();

    void loadBlackList();

    boolean isBlackListed(String userId);

    void addToBlackList(String userId);

    void removeFromBlackList(String userId);

    interface BlackListCallback {
        void onLoadSuccess(List<String> blackList);

        void onLoadError(Throwable e);

        void onUpdateSuccess(List<String> blackList);

        void onUpdateError(Throwable e);

        void onListChanged(List<String> blackList);
    }
}
