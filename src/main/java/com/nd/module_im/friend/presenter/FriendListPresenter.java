/*
 * An explicit refresh or any friend change event starts the inherited group load, where
 * onBeforeLoad resets friendsByGroup and onFriendGroupLoaded stores each group's friends on the
 * computation thread. On the main thread onGroupsLoaded then runs a second pipeline over the
 * groups that looks up each group's friends, drops the missing ones, resolves sort names from the
 * contact cache and collects the friends. Its completion delivers the collected list and clears
 * the loading flag.
 */
package com.nd.module_im.friend.presenter;

import android.content.res.Resources;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.nd.module_im.friend.contract.FriendListContract;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.IFriendChangedObserver;
import nd.sdp.android.im.sdk.friend.MyFriends;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Builds a flat friend list. The group load fills friendsByGroup group by group, then onGroupsLoaded
 * assembles the friends and resolves their sort names.
 */
public class FriendListPresenter extends AbstractFriendGroupPresenter implements FriendListContract, IFriendChangedObserver {

    /**
     * Written on the computation thread; GroupFriendsMapper captures the instance that is current
     * when onGroupsLoaded runs.
     */
    LongSparseArray<List<Friend>> friendsByGroup;

    FriendListContract.FriendListCallback callback;

    public FriendListPresenter(FriendListCallback callback, Resources resources, boolean allowObserve) {
        super(resources, allowObserve);
        if (allowObserve) {
            _IMManager.instance.getMyFriends().addFriendChangedObserver(this);
        }
        this.callback = callback;
        friendsByGroup = new LongSparseArray<>();
        // never runs; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Runs even when allowObserve was false.
        _IMManager.instance.getMyFriends().removeFriendChangedObserver(this);

        if (loadSubscription2 != null && !loadSubscription2.isUnsubscribed()) {
            loadSubscription2.unsubscribe();
        }
    }

    @Override
    protected void onBeforeLoad() {
        // Runs on the computation thread before the groups are iterated, so groups removed since
        // the last load leave no stale entries. A new array, as a previous friend pipeline may still
        // be reading the last one on another thread.
        friendsByGroup = new LongSparseArray<>();
    }

    @Override
    protected void onFriendGroupLoaded(FriendGroup group) {
        MyFriends myFriends = _IMManager.instance.getMyFriends();
        long groupId = group.getFriendGroupId();
        // Only non-empty lists are stored, so a group without friends has no entry and maps to
        // null later.
        List<Friend> friends = myFriends.getFriendListByPage(groupId, 0, -1).getList();
        if (friends != null && friends.size() > 0) {
            friendsByGroup.put(groupId, friends);
        }
    }

    private Subscription loadSubscription2;

    @Override
    protected void onGroupsLoaded(Throwable err) {
        if (callback != null) {
            // The empty branch, FriendLoadCompleteAction and FriendLoadErrorAction each set the
            // loading flag back to false.
            callback.onLoadingChanged(true);
            final ArrayList<Friend> collected = new ArrayList<>();

            // Cancels a pipeline left from an earlier load so it cannot deliver its older list
            // after this one starts.
            if (loadSubscription2 != null && !loadSubscription2.isUnsubscribed()) {
                loadSubscription2.unsubscribe();
            }

            if (friendGroups == null || friendsByGroup == null) {
                callback.onLoadingChanged(false);
                callback.onLoadSuccess(new ArrayList<Friend>());
            } else {
                // GroupFriendsMapper is built here on the main thread, so it keeps the
                // friendsByGroup of the load just finished. Example: groups A and B where only A
                // has friends map to A's list and null; the filter keeps A's list, whose friends
                // get sort names and are collected.
                loadSubscription2 = Observable.from(friendGroups)
                        .map(new GroupFriendsMapper(this))
                        .filter(new FriendListFilter(this))
                        .flatMap(new FriendContactsMapper(this, collected))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FriendLoadedAction(this), new FriendLoadErrorAction(this),
                                new FriendLoadCompleteAction(this, collected));
            }
        }
    }

    /**
     * Names whose first character is Chinese become pinyin for sorting; other, empty or null names
     * come back unchanged.
     */
    String toSortKey(String name) {
        if (!TextUtils.isEmpty(name)) {
            char c = name.charAt(0);
            return com.github.stuxuhai.jpinyin.ChineseHelper.isChinese(c) ? com.nd.module_im.group.util.PinyinComparator.toPinyin(name) : name;
        }
        return name;
    }


    @Override
    public void refresh() {
        loadFriendGroups();
    }


    /**
     * Friend events call refresh directly, without the throttling the base class applies to group
     * events.
     */
    @Override
    public void onFriendDataInit() {
        refresh();
    }

    @Override
    public void onAddFriend(Friend friend) {
        refresh();
    }

    @Override
    public void onRemoveFriend(String userId) {
        refresh();
    }

    @Override
    public void onFriendInfoChanged(Friend friend) {
        refresh();
    }

}
