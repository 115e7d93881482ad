/*
 * Keeps two expiring LRU caches for groups, one of display names and one of Group objects, both
 * keyed by the group id as a decimal string. getDisplayName and get answer from these caches when
 * they can, and otherwise load the group through the ContactProvider on an IO scheduler and
 * deliver on the Android main thread, filling the caches as they go. The constructor subscribes
 * this instance to group and member change events from the IM SDK, and those callbacks refresh or
 * drop entries that are already cached. Name changes found by updateName go out through a
 * PublishSubject, which getKeepActionDisplayName filters per contact type and key.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheStore;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.ContactProvider;
import com.nd.im.contactscache.DisplayNameProvider;
import com.nd.im.contactscache.DisplayNameResult;
import com.nd.im.contactscache.FlaggedValue;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.im.contactscache.exception.GetContactException;
import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class GroupCacheImpl implements ContactCacheStore<Group>, IGroupChangedObserver, IGroupMemberChangedObserver {
    //Group Name 缓存
    protected final ExpiringLruCache<String, CharSequence> mNameCache = new ExpiringLruCache<>(300, 24 * 60 * 60 * 1000);
    //Group Info 缓存
    protected final ExpiringLruCache<String, Group> mContactCache = new ExpiringLruCache<>(300, 24 * 60 * 60 * 1000);

    protected final DisplayNameProvider<Group> mContactDisplayName = new GroupDisplayNameImpl();

    /**
     * Carries name changes from updateName to subscribers of getKeepActionDisplayName; a
     * PublishSubject delivers only to those subscribed at the moment of onNext and replays
     * nothing.
     */
    protected final PublishSubject<NameChageObj> mNamePublishSubject = PublishSubject.create();

    /**
     * Not final, so a subclass may swap the source that getContact falls back to on a cache miss.
     */
    protected ContactProvider<Group> mContactProvider = new GroupProviderImpl();

    /**
     * Set in the constructor and used only by onGroupMemberRoleChange to reread a group from the
     * local database.
     */
    private GroupOperator groupOperator=null;

    public GroupCacheImpl() {
        // Registering here is how the IGroupChangedObserver and IGroupMemberChangedObserver
        // callbacks below receive events.
        _IMManager.instance.getMyGroups().addGroupChangedObserver(this);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(this);
        groupOperator= GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Read-through lookup: a cache hit returns at once, and on a miss the provider is asked and
     * its answer stored. GroupProviderImpl throws instead of returning null, so a failed load
     * skips the put and nothing is cached for that key.
     */
    protected Group getContact(String key) throws ContactProviderException {
        Group contact = null;
        contact = mContactCache.get(key);
        if (contact == null) {
            contact = mContactProvider.getContact(key);
            mContactCache.put(key, contact);
        }
        return contact;
    }

    /**
     * Builds a cold Observable: nothing runs until subscription, then it loads the group, derives
     * its name and emits one success result. A ContactProviderException is wrapped in
     * GetContactException tagged GROUP with the key.
     */
    private Observable<DisplayNameResult> loadDisplayName(final String key) {
        return Observable.create(new Observable.OnSubscribe<DisplayNameResult>() {
            {
                // Never runs; only references Hack.
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super DisplayNameResult> subscriber) {
                // Lowers the priority of whatever thread runs the subscription, which in
                // getDisplayName is an IO scheduler worker.
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                try {
                    Group contact = getContact(key);
                    if (contact != null) {
                        final CharSequence name = mContactDisplayName.getDisplayName(contact);
                        // Only non-empty names are cached, so an empty name keeps falling through
                        // to the group cache on later calls.
                        if (!TextUtils.isEmpty(name)) {
                            mNameCache.put(key, name);
                        }
                        subscriber.onNext(DisplayNameResult.success(name));
                    }
                } catch (ContactProviderException e) {
                    subscriber.onError(new GetContactException(ContactCacheType.GROUP, key, e));
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Returns a stream that does not end by itself and emits each later name change from
     * updateName for this exact type and key. For example, updateName(GROUP, "1024", "Team")
     * reaches subscribers of (GROUP, "1024") as success("Team"); keys are compared with equals, so
     * "01024" would not match.
     */
    @Override
    public Observable<DisplayNameResult> getKeepActionDisplayName(final ContactCacheType contactType, final String key) {
        return mNamePublishSubject.filter(new Func1<NameChageObj, Boolean>() {//过滤key值相同的
            {
                // Never runs; only references Hack.
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Boolean call(NameChageObj nameChageObj) {
                return nameChageObj.type == contactType && nameChageObj.key.equals(key);
            }
        }).map(new Func1<NameChageObj, DisplayNameResult>() {//data变成name
            {
                // Never runs; only references Hack.
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public DisplayNameResult call(NameChageObj nameChageObj) {
                        return DisplayNameResult.success(nameChageObj.name);
            }
        });
    }

    /**
     * Answers in three tiers: a cached name, a name derived from a cached group, or a background
     * load.
     */
    @Override
    @NonNull
    public
    Observable<DisplayNameResult> getDisplayName(@NonNull final String key) {
        Observable<DisplayNameResult> observable = null;
        // A null or empty key yields an Observable that completes with no items.
        if (TextUtils.isEmpty(key)) {
            observable = Observable.empty();
            return observable;
        }
//        Group name first
        CharSequence name = mNameCache.get(key);
        if (!TextUtils.isEmpty(name)) {
            observable = Observable.just(DisplayNameResult.success(name));
        } else {
            // The name missed but the group is cached, so the name is derived synchronously on the
            // caller's thread and stored for next time.
            Group contact = mContactCache.get(key);
            if (contact != null) {
                name = mContactDisplayName.getDisplayName(contact);
                mNameCache.put(key, name);
                observable = Observable.just(DisplayNameResult.success(name));
            } else {
                // On a full miss the subscriber first gets failure(key) at once, then the loaded
                // name after the load, so a successful lookup produces two items in that order.
                Observable<DisplayNameResult> first = Observable.just(DisplayNameResult.failure(key));
                // subscribeOn moves the load to an IO thread; observeOn hands its result back on
                // the Android main thread.
                Observable<DisplayNameResult> second = loadDisplayName(key).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
                // Any error from the load, including GetContactException, is replaced by one more
                // result holding the key string itself, so subscribers get no onError from this
                // path.
                observable = Observable.concat(first, second).onErrorResumeNext(new Func1<Throwable, Observable<? extends DisplayNameResult>>() {
                    {
                        // Never runs; only references Hack.
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<? extends DisplayNameResult> call(Throwable throwable) {
                        return Observable.just(DisplayNameResult.success(key));
                    }
                });
            }
        }
        return observable;
    }


    /**
     * An empty key gives an empty Observable, and a cached group is emitted at once on the
     * caller's thread. Otherwise getContact runs on an IO thread and its result arrives on the
     * main thread.
     */
    @Override
    @NonNull
    public Observable<FlaggedValue<Group>> get(@NonNull final String key) {
        Observable<FlaggedValue<Group>> observable = null;
        if (TextUtils.isEmpty(key)) {
            observable = Observable.empty();
            return observable;
        }

        Group contact = mContactCache.get(key);
        if (contact != null) {
            // A cache hit is wrapped with FlaggedValue.failure, while a fresh load below is
            // wrapped with FlaggedValue.success.
            observable = Observable.just(FlaggedValue.failure(contact));
        } else {
            observable = Observable.create(new Observable.OnSubscribe<FlaggedValue<Group>>() {
                {
                    // Never runs; only references Hack.
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super FlaggedValue<Group>> subscriber) {
                    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                    try {
                        subscriber.onNext(FlaggedValue.success(getContact(key)));
                    } catch (ContactProviderException e) {
                        // Unlike loadDisplayName, this passes the provider's exception on
                        // unwrapped.
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        }
        return observable;
    }

    /**
     * Never loads: returns the cached group, or null on a miss.
     */
    @Override
    @Nullable
    public Group getFromCache(@NonNull String key) {
        return mContactCache.get(key);
    }

    /**
     * Ignores groups not in the cache and empty names. It stores and publishes only when the name
     * differs: with "A" cached, updating to "A" does nothing, while "B" replaces it and emits a
     * NameChageObj.
     */
    @UiThread
    protected void updateName(final ContactCacheType contactType, final String key, String name) {
        Group contact = mContactCache.get(key);
        if (contact == null) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            return;
        }

        CharSequence oldName = mNameCache.get(key);
        if (oldName == null || !oldName.equals(name)) {
            mNameCache.put(key, name);
            NameChageObj nameChageObj = new NameChageObj(contactType, key, name);
            mNamePublishSubject.onNext(nameChageObj);
        }
    }

    /**
     * Only replaces an entry that is already cached, so change events never add groups that were
     * not looked up.
     */
    protected void updateContact(final String key, Group contact) {
        Group oldContact = mContactCache.get(key);
        if (oldContact == null) {
            return;
        }

        mContactCache.put(key, contact);
    }

    /**
     * Drops both the name and the group for the key, so the next getDisplayName or get loads
     * afresh.
     */
    public void remove(String key) {
        mNameCache.remove(key);
        mContactCache.remove(key);
    }

    @Override
    public void clear() {
        mNameCache.evictAll();
        mContactCache.evictAll();
    }

    ///////////////////////////////////////////////////////IGroupChangedObserver//////////////////////////////////////////////////////////

    @Override
    public void onGroupListInit() {

    }

    @Override
    public void onCreateGroup(Group group) {

    }

    @Override
    public void onAddGroup(Group group) {

    }

    /**
     * The numeric gid becomes the string key, so 42 becomes "42", matching the keys used by
     * lookups.
     */
    @Override
    public void onRemoveGroup(long gid) {
        remove(gid+"");
    }

    @Override
    public void onJoinGroupAccept(Group group) {

    }

    @Override
    public void onGroupInfoChange(Group group, Map<String, Object> props) {
        // Null events are skipped. Both updates use the gid string and only touch keys already
        // cached, and the name is published only if it changed.
        if (group != null) {
            updateContact(group.getGid() + "", group);
            updateName(ContactCacheType.GROUP, group.getGid() + "", group.getGroupName());
        }

    }

    @Override
    public void onGroupInitFailed(Throwable e) {

    }

    @Override
    public void onGroupLevelChanged(Group group) {
        updateContact(group.getGid() + "", group);
    }

    ///////////////////////////////////////////////////////IGroupMemberChangedObserver//////////////////////////////////////////////////////////

    @Override
    public void onAddGroupMember(long gid, List<GroupMember> groupMemberList) {

    }

    @Override
    public void onRemoveGroupMember(long gid, List<String> uriList) {

    }

    @Override
    public void onInviteGroupMemberAccept(long gid, GroupMember groupMember) {

    }

    @Override
    public void onGroupMemberQuit(long gid, String uri) {

    }

    @Override
    public void onGroupMemberRoleChange(long gid, List<String> uris, RoleInfo roleId) {

        // The event carries no group, so the current one is read from the local database through
        // groupOperator and put in the cache only if that gid is already cached.
        Group dbGroup = groupOperator.dbGetGroup(gid);

        updateContact(gid+"", dbGroup);

    }

    @Override
    public void onGroupRoleHierarchyChange(long gid, List<RoleInfo> roleInfos) {

    }

    @Override
    public void onGroupMemberInit(long gid, List<GroupMember> list) {

    }
}
