/*
 * Handles group and group-member change events for the logged-in user, mostly by doing the storage
 * or network work on a background thread and then telling the observers held in MyGroups on the
 * Android main thread. Group-level events go to MyGroups.groupChangedListeners and member and role
 * events go to groupMemberChangedListeners, so those two lists and MyGroups.filterGroups are state
 * shared with the rest of the SDK. Each handler looks up a GroupOperator from the global context
 * and current user URI, changes the local database first and notifies only afterwards, so
 * observers read stored state. Level events keep a level ID and a remembered last level ID per
 * group that the upgrade and degrade paths update in turn. Failures are printed and logged rather
 * than rethrown, so a failed step means observers hear nothing.
 */
package nd.sdp.android.im.contact.group;

import android.content.Context;
import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.common.IMCommonInterface;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.level.Dispatch.DispatchGroupLevelDegrade;
import nd.sdp.android.im.sdk.group.level.Dispatch.DispatchGroupLevelUpgrade;
import nd.sdp.android.im.sdk.group.level.GroupLevelFunction;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleDbOperator;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleInfo;
import nd.sdp.android.im.sdk.group.roles.http.ChangeRole;
import nd.sdp.android.im.sdk.group.roles.http.DispatchRolePermissionChanged;
import nd.sdp.android.im.sdk.group.roles.http.DispatchRoleReset;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 群组变更回调监听器.
 */

public enum SdkContactGroupChangedListener {

    /** 群组变更监听器 */
    INSTANCE;

    /**
     * IGroupChangedObserver.onCreateGroup(Group group).
     * @param gid the gid
     */
    public void onCreateGroup(final long gid) {
        // The log tag is the runtime class name plus the event name, and the gid is the message.
        LogUtils.d(SdkContactGroupChangedListener.this.getClass().toString() + "  onCreateGroup", String.valueOf(gid));

        // The fetch and save run inside execute, so anything either of them throws reaches onFail
        // instead of the caller, and no observer is told in that case.
        CommandHandler.postCommand(new CommandWithReturn<Group>() {

            @Override
            public Group execute() throws Exception {
                // The operator is looked up on every call from the global context and current URI,
                // so it always belongs to whichever user is logged in at that moment.
                GroupOperator mOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
                // A null from the network skips the save and is still returned; onSuccess then
                // passes null on, and notifyGroupCreated drops it.
                Group group = mOperator.getGroupFromNet(gid);
                if (null != group) {
                    mOperator.dbSaveGroup(group);
                }
                return group;
            }
        }, new CommandCallback<Group>() {
            @Override
            public void onSuccess(Group group) {
                // The created group is announced only after it has been saved locally.
                notifyGroupCreated(group);
            }

            @Override
            public void onFail(Exception e) {
                // Failures are only printed and logged, and observers are not notified.
                e.printStackTrace();
                Logger.e(getClass().toString(), "msg:" + e.getMessage() + "cause:" + e.getCause());
            }
        });
    }

    /**
     * A null group is ignored. Otherwise every registered observer gets onCreateGroup in list
     * order, on the thread that runs the command callback.
     */
    private void notifyGroupCreated(Group group) {
        if (group != null) {
            // The shared listener list is iterated directly, so an observer registered after this
            // loop starts may or may not be reached.
            for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
                observer.onCreateGroup(group);
            }
        }
    }

    /**
     * IGroupChangedObserver.onAddGroup(Group group).
     * @param gid the gid
     */
    public void onAddGroup(final long gid) {
        // The debug tag is the runtime class name with the event name appended.
        LogUtils.d(SdkContactGroupChangedListener.this.getClass().toString() + "  onAddGroup", String.valueOf(gid));

        // The network fetch, the save and the member load run right here on the calling thread;
        // only the notification goes through Rx. Any exception in them is printed and no observer
        // hears of the group.
        try {
            GroupOperator mOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
            final Group groupFromNet = mOperator.getGroupFromNet(gid);

            if (null != groupFromNet) {
                mOperator.dbSaveGroup(groupFromNet);
                // Called for its effect before observers are told; the returned value is not used.
                groupFromNet.getMembersAll();
                // The observable just re-emits the group that is already loaded. Because of
                // observeOn(mainThread), notifyGroupAdded runs on the main thread.
                Observable.create(new Observable.OnSubscribe<Group>() {

                    @Override
                    public void call(Subscriber<? super Group> subscriber) {
                        subscriber.onNext(groupFromNet);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Group>() {
                    @Override
                    public void call(Group group) {
                        notifyGroupAdded(group);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the notification are logged only.
                        throwable.printStackTrace();
                        Logger.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * IGroupChangedObserver.onAddGroup(Group group).
     */
    public void onAddGroup(String groupName, String iconKey, long uid, long gid,
                           String role, int type, String time, String extr_info, String updateTimeExtral, String lastGroupExtral, int status) {

        // Of all the arguments only gid is read. The group is rebuilt from the network, and the
        // whole method, the notification included, runs on the calling thread.
        final GroupOperator mOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
        Group group = mOperator.getGroupFromNet(gid);

        if (null != group) {
            try {
                // A failed save is printed, and the group is still announced below, so observers
                // can hear of a group that was not stored locally.
                mOperator.dbSaveGroup(group);
            } catch (DbException e) {
                e.printStackTrace();
            }
            // Unlike the gid-only overload, observers are called directly on the calling thread
            // here.
            notifyGroupAdded(group);
        }
    }

    /**
     * On group degrade in group conversation.
     *
     * @param object the object
     */
    public void onGroupDegradeInGroupConversation(final JSONObject object) {
        // isLevelFunctionEnable emits a Boolean. When it is false, flatMap maps it to a single
        // null Group, which onNext ignores, so nothing is saved or announced.
        GroupManager.getInstance().isLevelFunctionEnable().flatMap(new Func1<Boolean, Observable<Group>>() {

            @Override
            public Observable<Group> call(Boolean aBoolean) {
                if (!aBoolean) {
                    // The cast gives just() a Group type for the null value.
                    return Observable.just((Group) null);
                }

                return Observable.create(new Observable.OnSubscribe<Group>() {
                    @Override
                    public void call(Subscriber<? super Group> subscriber) {
                        try {
                            // The JSON is turned back into a string and mapped onto
                            // DispatchGroupLevelDegrade. A parse failure, or a payload without
                            // group or setting, throws and is routed to onError.
                            DispatchGroupLevelDegrade downgrade = ClientResourceUtils.stringToObj(object.toString(), DispatchGroupLevelDegrade.class);
                            GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());

                            // Only a group already stored locally is updated. An unknown gid emits
                            // null, which onNext skips.
                            Group tempGroup = groupOperator.dbGetGroup(downgrade.getGroup().getGid());
                            if (tempGroup == null) {
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            } else {
                                Log.e("levelUp", "degrade id:" + downgrade.getSetting().getLevelID() + " group cur:" + tempGroup.getLevelID() + " last:" + tempGroup.getLastLevelID());
                                //降级后的群等级如果小于等于上一等级就不保留上一等级
                                if (isLevelDowngrade(downgrade.getSetting().getLevelID(), tempGroup.getLastLevelID())) {
                                    // Example: the stored last level has levelNum 5. A degrade to
                                    // a level with levelNum 4 makes isLevelDowngrade true, so
                                    // lastLevelID becomes 0. A degrade to levelNum 6 keeps
                                    // lastLevelID. If either level lookup finds nothing, the
                                    // result is also true and the last level is cleared.
                                    tempGroup.setLastLevelID(0);
                                }

                                // The new level is written only after the decision above, which
                                // compares against the remembered last level, not against the
                                // current level.
                                tempGroup.setLevelID(downgrade.getSetting().getLevelID());
                                groupOperator.dbSaveGroup(tempGroup);

                                // This is the only branch that emits a non-null group, so
                                // onGroupLevelChanged fires only when a stored group was actually
                                // changed and saved.
                                subscriber.onNext(tempGroup);
                                subscriber.onCompleted();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Group>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed parse, lookup or save only gets logged here.
                throwable.printStackTrace();
                Logger.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
            }

            @Override
            public void onNext(Group group) {
                // The null values from the disabled and unknown-group branches end here without
                // any notification.
                if (group != null) {
                    for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
                        observer.onGroupLevelChanged(group);
                    }
                }
            }
        });
    }

    /**
     * Looks up both level records by ID and blocks for the first value of each, which is fine
     * because callers run on the io thread. It compares the levelNum fields, not the IDs passed
     * in. Example: currentId with levelNum 3 against lastId with levelNum 4 gives 3 <= 4, true,
     * and equal counts also give true. If either record is null the default true stands. RxJava's
     * first() throws when a lookup emits nothing, and that reaches the caller's catch.
     */
    private boolean isLevelDowngrade(int currentId, int lastId) {
        GroupLevelInfo lastLevelInfo = GroupLevelFunction.getInstance().getGroupLevelByID(IMSDKGlobalVariable.getContext(), lastId).toBlocking().first();
        GroupLevelInfo tempLevelInfo = GroupLevelFunction.getInstance().getGroupLevelByID(IMSDKGlobalVariable.getContext(), currentId).toBlocking().first();

        boolean isLevelDown = true;
        if (tempLevelInfo != null && lastLevelInfo != null) {
            Log.e("levelUp", "degrade to levelid:" + tempLevelInfo.getLevelID() + " levelNum" + tempLevelInfo.getLevelNum() + " last saved levelid:" + lastLevelInfo.getLevelID() + " num:" + lastLevelInfo.getLevelNum());
            isLevelDown = (tempLevelInfo.getLevelNum() <= lastLevelInfo.getLevelNum());
        }

        return isLevelDown;
    }

    /**
     * 群升级回调.
     */
    public void onGroupUpgradeInGroupConversation(final JSONObject object) {
        // The same gate as the degrade path: when the level function is off, a single null is
        // emitted and nobody is notified.
        GroupManager.getInstance().isLevelFunctionEnable().flatMap(new Func1<Boolean, Observable<Group>>() {

            @Override
            public Observable<Group> call(final Boolean levelFunctionEnable) {
                if (!levelFunctionEnable) {
                    return Observable.just((Group) null);
                }

                // The creator is built in its own method; it parses, updates and saves the group.
                return createLevelUpgradeObservable(object);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Group>() {
            @Override
            public void onCompleted() {
            }

            // Errors end the chain here without logging; the creator has already printed the stack
            // trace.
            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(Group group) {
                // Only an upgrade of a group that already had a level reaches observers.
                if (group != null) {
                    for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
                        observer.onGroupLevelChanged(group);
                    }
                }
            }
        });
    }

    /**
     * Has three outcomes. An unknown gid emits null. A group with level 0 just takes the new
     * level, is saved, and emits null, so a first level assignment is not announced. Any other
     * group remembers its old level and is announced. Example: level A with last 0, upgrade to B,
     * gives last A and level B. A further upgrade to C keeps last A and sets level C. A later
     * degrade can clear that last level.
     */
    private Observable<Group> createLevelUpgradeObservable(final JSONObject object) {
        return Observable.create(new Observable.OnSubscribe<Group>() {

            @Override
            public void call(Subscriber<? super Group> subscriber) {
                try {
                    // Parsing works as in the degrade path: a malformed payload throws and goes to
                    // onError.
                    DispatchGroupLevelUpgrade upgrade = ClientResourceUtils.stringToObj(object.toString(), DispatchGroupLevelUpgrade.class);
                    GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());

                    Group group = groupOperator.dbGetGroup(upgrade.getGroup().getGid());
                    if (group == null) {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    } else if (group.getLevelID() == 0) {
                        group.setLevelID(upgrade.getSetting().getLevelID());
                        groupOperator.dbSaveGroup(group);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    } else {
                        Log.e("levelUp", "upgrade id:" + upgrade.getSetting().getLevelID() + " group cur:" + group.getLevelID() + " last:" + group.getLastLevelID());
                        // The pre-upgrade level is stored only when no last level is kept yet, so
                        // a run of upgrades remembers the level before the first one.
                        if (group.getLastLevelID() == 0) {
                            group.setLastLevelID(group.getLevelID());
                        }
                        group.setLevelID(upgrade.getSetting().getLevelID());

                        // The save happens before onNext, so observers read the stored level
                        // values.
                        groupOperator.dbSaveGroup(group);
                        subscriber.onNext(group);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 群降级回调.
     */
    public void onGroupDegradeInGroupHelper(final JSONObject object) {

    }

    /**
     * Skips null. It calls onAddGroup on every observer on the caller's thread: the main thread
     * when reached from onAddGroup(gid), and the calling thread in the other overload.
     */
    final void notifyGroupAdded(Group group) {
        if (group != null) {
            for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
                observer.onAddGroup(group);
            }
        }
    }

    /**
     * IGroupChangedObserver.onRemoveGroup(long groupId).
     * @param gid the gid
     */
    public void onRemoveGroup(final long gid) {
        // Two debug lines are written: one with a fixed tag and one tagged with the runtime class
        // name.
        LogUtils.d("SdkContactGroupChangedListener, onRemoveGroup gid=", String.valueOf(gid));
        LogUtils.d(SdkContactGroupChangedListener.this.getClass().toString() + " onRemoveGroup", String.valueOf(gid));

        // All local cleanup runs on the io thread; observers and the icon cache are handled
        // afterwards on the main thread.
        Observable.create(new Observable.OnSubscribe<Void>() {

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                GroupOperator mOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
                // Only the local record is consulted. If it is missing, the no-disturb reset and
                // filter removal are skipped, but the sync revision and role cleanup below still
                // run and observers are still told.
                Group group = mOperator.dbGetGroup(gid);

                if (group != null) {
                    // The conversation ID has to be read from the stored group before the row is
                    // deleted, because it cannot be looked up afterwards.
                    IMCommonInterface.resetNoDisturb(group.getConvid());
                    // filterGroups is keyed by conversation ID, not by gid.
                    MyGroups.getInstance().filterGroups.remove(group.getConvid());
                    try {
                        // A failed delete is printed and the remaining cleanup continues.
                        mOperator.dbDeleteGroup(gid);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }

                // Stores -1L as the member sync revision for this gid, whether or not the group
                // was found.
                mOperator.saveGroupMemberSynRev(gid, -1L);

                try {
                    // Role records for the gid are deleted as well; a failure is printed and does
                    // not stop the notification.
                    GroupRoleDbOperator.INSTANCE.deleteRoleInfos(IMSDKGlobalVariable.getContext(), gid);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A null Void is emitted so that the onNext action runs.
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Observers are told before the icon cache is cleared. The cache key here
                        // is the gid as a string, while onGroupIconChange uses an icon key.
                        for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
                            observer.onRemoveGroup(gid);
                        }
                        //清除对应gid的群头像缓存
                        GroupFactory.removeGroupIconCache("" + gid);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Logger.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
                    }
                });
    }

    /**
     * IGroupMemberChangedObserver.onAddGroupMember(long groupId, List").
     * @param gid the gid
     */
    public void onAddGroupMember(final long gid, final List<String> uri_list) {
        // The URI list is concatenated into the log message.
        LogUtils.d("SdkContactGroupChangedListener, onAddGroupMember gid=", String.valueOf(gid) + " uri:" + uri_list);
        // No scheduler is set here, so the existence check and member refresh run synchronously on
        // the calling thread. Only notifyGroupMembersAdded moves the calls to the main thread.
        Observable.create(new Observable.OnSubscribe<List<GroupMember>>() {
            @Override
            public void call(Subscriber<? super List<GroupMember>> subscriber) {
                // checkGroupExistAndUpdate decides whether the group is known. If it is not, null
                // is emitted and the filter below drops it.
                if (!ContactGroupOperator.checkGroupExistAndUpdate(gid)) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } else {
                    List<GroupMember> add_list = new ArrayList<GroupMember>();
                    for (String uri : uri_list) {
                        // Builds one refreshed member per URI in list order, so a repeated URI
                        // yields a repeated entry.
                        add_list.add(GroupMember.reflashGroupMember(gid, uri));
                    }
                    subscriber.onNext(add_list);
                    subscriber.onCompleted();
                }
            }
        }).filter(new Func1<List<GroupMember>, Boolean>() {
            @Override
            public Boolean call(List<GroupMember> groupMembers) {
                // Drops both null and an empty list, so an empty uri_list leads to no
                // notification.
                return groupMembers != null && groupMembers.size() > 0;
            }
        }).subscribe(new Action1<List<GroupMember>>() {
            @Override
            public void call(List<GroupMember> groupMembers) {
                notifyGroupMembersAdded(gid, groupMembers);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                Logger.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
            }
        });
    }

    /**
     * Observable.from walks the shared listener list on the io thread. observeOn then hands each
     * observer to the main thread, where it gets onAddGroupMember with the same member list.
     */
    private void notifyGroupMembersAdded(final long gid, final List<GroupMember> members) {
        Observable.from(MyGroups.getInstance().groupMemberChangedListeners)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<IGroupMemberChangedObserver>() {
            @Override
            public void call(IGroupMemberChangedObserver observer) {
                observer.onAddGroupMember(gid, members);
            }
        });
    }

    /**
     * IGroupMemberChangedObserver.onRemoveGroupMember(long groupId, List").
     * @param gid the gid
     */
    public void onRemoveGroupMember(final long gid, final List<String> uri_list) {
        // The URI list is concatenated into the log message.
        LogUtils.d("SdkContactGroupChangedListener, onRemoveGroupMember gid=", String.valueOf(gid) + " uri:" + uri_list);

        // Deletion runs on the io thread; observers are told on the main thread afterwards.
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                GroupOperator mOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
                List<String> deleted_uri_list = new ArrayList<String>();
                for (String uri : uri_list) {
                    try {
                        mOperator.dbDeleteGroupMember(gid, uri);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // Each URI is added even when its delete threw DbException, so observers
                    // always receive the full input list in its original order.
                    deleted_uri_list.add(uri);
                }
                subscriber.onNext(deleted_uri_list);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> strings) {
                        // Every member observer gets the same list.
                        for (IGroupMemberChangedObserver observer : MyGroups.getInstance().groupMemberChangedListeners) {
                            observer.onRemoveGroupMember(gid, strings);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Logger.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
                    }
                });
    }

    /**
     * IGroupMemberChangedObserver.onInviteGroupMemberAccept(long groupId, GroupMember member).
     * @param gid the gid
     */
    public void onInviteGroupMemberAccept(final long gid, final String uri) {
        // The joining member's URI is logged with the gid.
        LogUtils.d("SdkContactGroupChangedListener, onInviteGroupMemberAccept gid=", String.valueOf(gid) + " uri:" + uri);

        Observable.create(new Observable.OnSubscribe<GroupMember>() {
            @Override
            public void call(Subscriber<? super GroupMember> subscriber) {
                // An unknown group yields null, which the filter below removes.
                if (!ContactGroupOperator.checkGroupExistAndUpdate(gid)) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } else {
                    GroupOperator mOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
                    // Called for its effect before the member is rebuilt; the returned detail is
                    // not used.
                    mOperator.getGroupMemberDetail(gid, uri);
                    GroupMember mGroupMember = GroupMember.reflashGroupMember(gid, uri);
                    // Emits the one rebuilt member.
                    subscriber.onNext(mGroupMember);
                }
            }
        }).filter(new Func1<GroupMember, Boolean>() {
            @Override
            public Boolean call(GroupMember groupMember) {
                // Only a real member gets past this filter.
                return groupMember != null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GroupMember>() {
            @Override
            public void call(GroupMember groupMember) {
                // Each member observer gets onInviteGroupMemberAccept with the rebuilt member.
                for (IGroupMemberChangedObserver observer : MyGroups.getInstance().groupMemberChangedListeners) {
                    observer.onInviteGroupMemberAccept(gid, groupMember);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                Logger.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
            }
        });
    }

    /**
     * IGroupChangedObserver.onJoinGroupAccept(Group group).
     *
     * @param gid the gid
     */
    public void onJoinGroupAccept(final long gid) {
        // The debug tag is the runtime class name with the event name appended.
        LogUtils.d(SdkContactGroupChangedListener.this.getClass().toString() + " onJoinGroupAccept", String.valueOf(gid));
        Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                // getGroupDetail acts as a precondition. If it returns null, nothing is emitted
                // and no observer is called. Otherwise the full group is fetched, saved and its
                // members loaded before it is emitted.
                try {
                    GroupOperator mOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
                    if (null != mOperator.getGroupDetail(gid)) {
                        Group mGroup = mOperator.getGroupFromNet(gid);
                        if (null != mGroup) {
                            mOperator.dbSaveGroup(mGroup);
                            mGroup.getMembersAll();
                        }
                        // This can emit null when the network fetch returns nothing; the filter
                        // removes it.
                        subscriber.onNext(mGroup);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).filter(new Func1<Group, Boolean>() {
            @Override
            public Boolean call(Group group) {
                return group != null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Group>() {
            @Override
            public void call(Group mGroup) {
                // Each group observer gets onJoinGroupAccept with the freshly saved group on the
                // main thread.
                for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
                    observer.onJoinGroupAccept(mGroup);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                Logger.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
            }
        });
    }

    /**
     * IGroupMemberChangedObserver.onGroupMemberQuit(long groupId, String user_uri).
     * @param gid the gid
     */
    public void onGroupMemberQuit(final long gid, final String uri) {
        // The member URI is logged with the gid.
        LogUtils.d("SdkContactGroupChangedListener, onGroupMemberQuite gid=", String.valueOf(gid) + " uri:" + uri);
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                GroupOperator mOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
                try {
                    // onNext follows only a successful delete. A failure goes to onError and
                    // observers are not told, whereas onRemoveGroupMember announces URIs whatever
                    // their delete result.
                    mOperator.dbDeleteGroupMember(gid, uri);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Each member observer gets onGroupMemberQuit with the same gid and URI.
                for (IGroupMemberChangedObserver observer : MyGroups.getInstance().groupMemberChangedListeners) {
                    observer.onGroupMemberQuit(gid, uri);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                Logger.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
            }
        });

    }

    /**
     * Im righ info changed.
     *
     * @param imContext the im context
     * @param groupId the group id
     * @param users the users
     * @param roleId the role id
     */
    public void onGroupMemberRoleChangedNew(final Context imContext, final long groupId, final List<String> users, final int roleId) {

        // Non-positive IDs, a null context or an empty user list return at once, with no storage
        // change and no notification.
        if (groupId <= 0 || imContext == null || roleId <= 0 || users == null || users.size() <= 0) {
            return;
        }
        // Because of subscribeOn(io) the creator runs on the io thread even though observeOn is
        // written first; observeOn moves only the result to the main thread.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    GroupOperator groupOperator = GroupFactory.getGroupOperator(imContext, IMSDKGlobalVariable.getCurrentUri());
                    for (String user : users) {
                        // Members come from the in-memory group, looked up on each pass. A user
                        // with no in-memory member is skipped here but stays in the users list
                        // that observers receive.
                        Group memoryGroup = _IMManager.instance.getMyGroups().getGroup(groupId);
                        GroupMember groupMember = memoryGroup == null ? null : memoryGroup.getGroupMemberByUid(user);

                        if (groupMember != null) {
                            groupMember.setRoleId(roleId);
                            // The role is set on the in-memory member and then stored.
                            groupOperator.dbSaveOrUpdateGroupMember(groupMember);
                            // When the changed user is the current user (the URI compared ignoring
                            // case), the stored group's own roleID is updated too, so the group
                            // record tracks the user's role.
                            if (user.equalsIgnoreCase(IMSDKGlobalVariable.getCurrentUri())) {
                                Group group = groupOperator.dbGetGroup(groupId);
                                if (group != null) {
                                    group.setRoleID(roleId);
                                }
                                groupOperator.dbSaveGroup(group);
                            }
                        }

                    }

                    // clear() is called once after the loop, whether or not any member was
                    // changed.
                    SessionProvider.instance.clear();
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                try {
                    // Observers receive the stored role info for roleId. Any exception in this
                    // block ends the notification and is logged.
                    GroupRoleInfo groupRoleInfo = GroupRoleDbOperator.INSTANCE.getGroupRoleInfo(imContext, groupId, roleId);
                    for (IGroupMemberChangedObserver observer : MyGroups.getInstance().groupMemberChangedListeners) {
                        // Every observer gets the full users list, including users that were
                        // skipped above.
                        observer.onGroupMemberRoleChange(groupId, users, groupRoleInfo.getRoleInfo());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(getClass().toString(), "msg:" + e.getMessage() + "cause:" + e.getCause());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                Logger.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
            }
        });
    }

    /**
     * 群身份信息修改回调
     *
     * @param changeRoles 群id,和被修改的群身份
     */
    public void onGroupRolePermissionChanged(final DispatchRolePermissionChanged changeRoles) {
        // A null dispatch or an empty change list returns without work.
        if (changeRoles == null || changeRoles.getChangeRoles() == null || changeRoles.getChangeRoles().size() <= 0) {
            return;
        }

        Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                try {
                    GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
                    // Observers are told only if one of the changed role IDs equals the current
                    // user's role in the stored group. Example: changes for roles 2 and 5 with the
                    // user holding role 5 emit the gid. With any other role the loop ends and an
                    // error is logged instead.
                    Group group = groupOperator.dbGetGroup(changeRoles.getGid());
                    for (ChangeRole changeRole : changeRoles.getChangeRoles()) {
                        if (changeRole.getRoleID() == group.getRoleID()) {
                            subscriber.onNext(group.getGid());
                            subscriber.onCompleted();
                            return;
                        }
                    }
                    // This error only marks that the change did not touch the user's own role; the
                    // error action just logs it.
                    subscriber.onError(new Exception("change permission on include self"));
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aBoolean) {
                try {
                    // notifyGroupRoleChanged reads the database on this main-thread callback, and
                    // any exception it throws is caught and logged.
                    notifyGroupRoleChanged(aBoolean);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(getClass().toString(), "msg:" + e.getMessage() + "cause:" + e.getCause());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                Logger.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
            }
        });
    }

    /**
     * Re-reads the stored group and its stored role infos rather than using any incoming payload.
     * For each role info whose ID equals the group's roleID, every member observer gets a role
     * change whose user list holds only the current URI. It does nothing when the group or its
     * role list is missing or empty.
     */
    private void notifyGroupRoleChanged(final long gid) {
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
        Group group = groupOperator.dbGetGroup(gid);
        if (group != null) {
            List<RoleInfo> roleInfos = GroupRoleDbOperator.INSTANCE.getRoleInfos(IMSDKGlobalVariable.getContext(), gid);
            if (roleInfos != null && roleInfos.size() > 0) {
                //通知自己的权限有变化
                for (RoleInfo roleInfo : roleInfos) {
                    // If several stored role infos share the ID, observers are called once for
                    // each.
                    if (roleInfo.getId() == group.getRoleID()) {
                        List<String> users = new ArrayList<>();
                        users.add(IMSDKGlobalVariable.getCurrentUri());
                        for (IGroupMemberChangedObserver observer : MyGroups.getInstance().groupMemberChangedListeners) {
                            observer.onGroupMemberRoleChange(group.getGid(), users, roleInfo);
                        }

                    }
                }
            }
        }
    }


    /**
     * Im reset right info.
     *
     * @param roleReset the role reset
     */
    public void onGroupRoleReset(final DispatchRoleReset roleReset) {

        // A null dispatch or a non-positive gid returns at once.
        if (roleReset == null || roleReset.getGid() <= 0) {
            return;
        }
        // The creator does no work; it only serves to deliver the notification on the main thread.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                try {
                    // Any exception from the notification is dropped here without being logged.
                    notifyGroupRoleChanged(roleReset.getGid());
                } catch (Exception e) {

                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                Logger.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
            }
        });

    }

    /**
     * On group role hierarchy changed.
     *
     * @param groupID the group id
     * @param roleInfoList the role info list
     */
    public void onGroupRoleHierarchyChanged(final long groupID, final List<RoleInfo> roleInfoList) {
        // A non-positive group ID or an empty role list returns without saving anything.
        if (groupID <= 0 || roleInfoList == null || roleInfoList.size() <= 0) {
            return;
        }

        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    // The role list is saved before the group is looked up, so it stays stored
                    // even when the group is not found and the error path is taken.
                    GroupRoleDbOperator.INSTANCE.saveOrUpdateRoleInfos(IMSDKGlobalVariable.getContext(), groupID, roleInfoList);
                    GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
                    // The group comes from the in-memory MyGroups, not from the database. A
                    // missing group is only logged as an error.
                    Group group = MyGroups.getInstance().getGroup(groupID);
                    if (group == null) {
                        subscriber.onError(new Exception("Group not found"));
                    } else {
                        // The role update time is set to the current wall-clock milliseconds and
                        // saved with the group.
                        group.setRoleUpdateTime(System.currentTimeMillis());
                        groupOperator.dbSaveGroup(group);
                        // Emits the current user's role ID in this group, which onNext looks up in
                        // the new list.
                        subscriber.onNext(group.getRoleID());
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Logger.e(getClass().toString(), "msg:" + e.getMessage() + "cause:" + e.getCause());
            }

            @Override
            public void onNext(Integer integer) {
                try {
                    // Searches the incoming list for the user's role; if the ID appears more than
                    // once, the last match wins. If it is not found, no observer gets either
                    // callback, not even the hierarchy change.
                    RoleInfo exsist = null;
                    for (RoleInfo roleInfo : roleInfoList) {
                        if (roleInfo.getId() == integer) {
                            exsist = roleInfo;
                        }
                    }
                    if (exsist != null) {
                        List<String> users = new ArrayList<>();
                        users.add(IMSDKGlobalVariable.getCurrentUri());
                        // Each observer gets the hierarchy change first, then a role change for a
                        // list holding only the current URI.
                        for (IGroupMemberChangedObserver observer : MyGroups.getInstance().groupMemberChangedListeners) {
                            observer.onGroupRoleHierarchyChange(groupID, roleInfoList);
                            observer.onGroupMemberRoleChange(groupID, users, exsist);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });
    }

    /**
     * Group member init.
     *
     * @param gid the gid
     * @param groupMemberList the group member list
     */
    public void onGroupMemberInit(long gid,List<GroupMember> groupMemberList){

        // Runs synchronously on the caller's thread and stores nothing; it only forwards the list
        // to every member observer.
        for (IGroupMemberChangedObserver observer : MyGroups.getInstance().groupMemberChangedListeners) {
            observer.onGroupMemberInit(gid,groupMemberList);
        }
    }

    /**
     * IGroupChangedObserver. onGroupInfoChange.
     *
     * @param gid        the gid
     * @param extra_info the extra info
     */
    public void onGroupInfoChange(final long gid, String extra_info) {
        // extra_info is only logged; the group data is fetched again from the network.
        LogUtils.d("SdkContactGroupChangedListener, onGroupInfoChange gid=", String.valueOf(gid) + " extra_info:" + extra_info);
        // The operator is taken on the calling thread and captured for use on the io thread.
        final GroupOperator mOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
        Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                try {
                    // The group is fetched and saved, then its detail is attached to the object so
                    // that observers can read it through getGroupDetail. A null fetch is emitted
                    // as null and ignored below.
                    Group mgroup = mOperator.getGroupFromNet(gid);
                    if (null != mgroup) {
                        mOperator.dbSaveGroup(mgroup);
                        mgroup.setGroupDetail(mOperator.getGroupDetail(gid));
                    }
                    subscriber.onNext(mgroup);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Group>() {
            @Override
            public void call(Group group) {
                // A group that could not be fetched ends here without a notification.
                if (group == null) {
                    return;
                }
                for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
                    // Each group observer gets the group and the detail attached to it above.
                    observer.onGroupInfoChange(group, group.getGroupDetail());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                Logger.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
            }
        });
    }

    /**
     * On group icon change.
     *
     * @param iconKey the icon key
     */
    public void onGroupIconChange(String iconKey) {
        // Clears only the icon cache entry for this key; no observer is notified.
        GroupFactory.removeGroupIconCache(iconKey);
    }

}
