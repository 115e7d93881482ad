/*
 * Keeps an in-memory copy of the blacklist, fetched synchronously from the SDK friend manager on
 * the calling thread, and hands it to the callback. After register, each SDK init, add or remove
 * event reloads the whole list, so isBlackListed reflects the last load. Adds and removes are
 * posted as tasks, each with a matching listener.
 */
package com.nd.module_im.friend.presenter;

import com.nd.module_im.friend.contract.BlackListContract;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.IBlackListChangedObserver;

public class BlackListPresenter implements BlackListContract, IBlackListChangedObserver {

    BlackListCallback callback;

    /**
     * Null until the first load, so isBlackListed returns false for every user until then.
     */
    List<String> blackList;

    public BlackListPresenter(BlackListCallback callback) {
        this.callback = callback;
        // never runs; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void register() {
        _IMManager.instance.getMyFriends().addBlackListChangedObserver(this);
    }

    @Override
    public void unregister() {
        _IMManager.instance.getMyFriends().removeBlackListChangedObserver(this);
    }


    @Override
    public void loadBlackList() {
        // Replaces the cached list on the caller's thread and reports it through onLoadSuccess
        // even when the SDK returns null.
        blackList = _IMManager.instance.getMyFriends().getBlackListByPage(0, -1);
        if (callback != null) {
            callback.onLoadSuccess(blackList);
        }
    }

    @Override
    public void addToBlackList(String userId) {
        new AddBlackListTask(this, userId).post(new AddBlackListListener(this));
    }

    @Override
    public void removeFromBlackList(String userId) {
        new RemoveBlackListTask(this, userId).post(new RemoveBlackListListener(this));
    }

    @Override
    public boolean isBlackListed(String userId) {
        return blackList != null && blackList.contains(userId);
    }

    @Override
    public void onInited() {
        loadBlackList();
    }

    @Override
    public void onAddBlackList(String userId) {
        loadBlackList();
    }

    @Override
    public void onRemoveBlackList(String userId) {
        loadBlackList();
    }
}
