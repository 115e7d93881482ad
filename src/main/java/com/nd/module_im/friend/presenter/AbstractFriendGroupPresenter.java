/*
 * Keeps the friend group list and reloads it through an Rx chain. loadFriendGroups runs
 * loadGroupsInBackground on the computation thread, which reads the groups from the SDK and calls
 * the subclass hooks per group. The result reaches onGroupsLoaded on the main thread through
 * ReloadSuccessAction or LoadErrorAction. When observing, group change events go into a subject
 * throttled to one reload per 80 ms window. destroy must be called to stop observing and to cancel
 * both pipelines.
 */
package com.nd.module_im.friend.presenter;

import android.content.res.Resources;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.IFriendGroupChangedObserver;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Base presenter that loads the friend group list off the main thread and reloads it when groups
 * change. Subclasses do per-group work in the hooks and receive the result through onGroupsLoaded.
 */
abstract class AbstractFriendGroupPresenter implements IFriendGroupChangedObserver {

    /**
     * Replaced on the computation thread by each load and read by subclasses on the main thread in
     * onGroupsLoaded; it is null when the SDK returns no list.
     */
    protected List<FriendGroup> friendGroups = new ArrayList<>();

    private Resources resources;

    private Subscription loadSubscription;


    private Subscription reloadSubscription;
    /**
     * Created only when observing; while it stays null, the group change callbacks do nothing.
     */
    private PublishSubject<?> reloadSubject;


    public AbstractFriendGroupPresenter(Resources resources) {
        this(resources, true);
    }


    /**
     * With allowObserve false, neither the group observer nor the reload pipeline is set up, so
     * loads happen only through explicit loadFriendGroups calls.
     */
    public AbstractFriendGroupPresenter(Resources resources, boolean allowObserve) {
        this.resources = resources;

        if (allowObserve) {
            _IMManager.instance.getMyFriends()
                    .addFriendGroupChangedObserver(this);

            reloadSubject = PublishSubject.create();
            // throttleLast emits only the last event of each 80 ms window, so for example five
            // group changes within 30 ms cause one reload; the reload runs on the main thread and
            // its errors go to CrashReportAction.
            reloadSubscription = reloadSubject
                    .throttleLast(80, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ReloadTrigger(this), new CrashReportAction(this));
        }
        // never runs; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Removes the observer even when the constructor did not add it, and cancels the reload
     * pipeline and any running load so a pending result is not delivered afterwards.
     */
    public void destroy() {
        _IMManager.instance.getMyFriends()
                .removeFriendGroupChangedObserver(this);
        if (reloadSubscription != null) {
            reloadSubscription.unsubscribe();
            reloadSubscription = null;
        }
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
    }

    /**
     * Called on the main thread with null after a successful load, or with the exception the load
     * raised.
     */
    protected abstract void onGroupsLoaded(Throwable err);

    protected void loadFriendGroups() {
        // Rx unsubscribes the load once it completes or fails, so a call made while a load is
        // still running is ignored rather than queued.
        if (loadSubscription == null || loadSubscription.isUnsubscribed()) {
            loadSubscription = Observable
                    .create(new LoadGroupsOnSubscribe(this))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ReloadSuccessAction(this), new LoadErrorAction(this));
        }
    }

    /**
     * 处理单个好友分组，这个接口会在子线程运行
     */
    protected void onFriendGroupLoaded(FriendGroup group) {

    }

    protected void onBeforeLoad() {

    }

    /**
     * Runs on the computation thread; it emits a single null on success or passes any exception
     * from the SDK or the hooks to onError, and LoadGroupsOnSubscribe then calls onCompleted.
     */
    void loadGroupsInBackground(Subscriber<? super Void> subscriber) {
        try {
            friendGroups = _IMManager.instance.getMyFriends().getFriendGroupList();
            // A null list skips the hooks but still reports success, so onGroupsLoaded sees
            // friendGroups as null.
            if (friendGroups != null) {
                onBeforeLoad();


                FriendGroup group;
                for (int i = 0; i < friendGroups.size(); i++) {
                    group = friendGroups.get(i);
                    // The group with ID 0 gets the localized my-friends name in place of its
                    // stored one.
                    if (group.getFriendGroupId() == 0) {
                        group.setName(resources.getString(R.string.im_chat_friend_my_friends));
                    }
                    onFriendGroupLoaded(group);
                }
            }
            subscriber.onNext(null);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }


    @Override
    public void onInitFriendGroup() {
        // The add, rename and remove events all funnel here, and the subject's throttling merges
        // bursts of them into one reload.
        if (reloadSubject != null) {
            reloadSubject.onNext(null);
        }
    }

    @Override
    public void onAddFriendGroup(FriendGroup group) {
        onInitFriendGroup();
    }

    @Override
    public void onRenameFriendGroup(FriendGroup group) {
        onInitFriendGroup();
    }

    @Override
    public void onRemoveFriendGroup(long friendGroupId) {
        onInitFriendGroup();
    }
}
