/*
 * Keeps one shared holder, the enum's single constant, for loading the user's groups, related
 * groups and group members, and tracks whether each load is running or has failed. update works
 * off the main thread: it compares the local and server group revisions, downloads the full list
 * or applies incremental changes, and saves the new revision and time. It then syncs group
 * conversations, refreshes roles and levels, and tells IGroupChangedObserver listeners.
 * loadRelatedGroup pages related groups into the database and reports to IRelatedGroupObserver
 * listeners on the main thread. updateGroupMember makes the same full-or-incremental choice for
 * one group's members.
 */
package nd.sdp.android.im.contact.group;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.model.GroupMemberSyn;
import nd.sdp.android.im.contact.group.model.GroupSyn;
import nd.sdp.android.im.contact.group.model.RelatedGroupDB;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.ResultGroupMemberSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupSyn;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationSynchronize;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IRelatedGroupObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public enum  GroupInnerUtil {

    INSTANCE;

    /**
     * Set in the update subscriber's onStart and cleared on its onNext or terminal event, so a
     * non-null value means update is in progress; both update and isLoad rely on this.
     */
    Subscription updateSubscription;
    private Subscription groupSubscription;
    /**
     * Set true by notifyGroupInitFailed and false by notifyGroupListInit, so it reflects only the
     * latest finished update.
     */
    private boolean loadFailed = false;

    /**
     * Written only by loadRelatedGroup: relatedGroupLoading turns true before the work is
     * scheduled and false in either result handler.
     */
    boolean relatedGroupLoadFailed = false;
    boolean relatedGroupLoading = false;
    private Subscription relatedGroupSubscription;

    GroupInnerUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Nulling the field after unsubscribing lets the next update call start instead of returning
     * early.
     */
    public void close() {
        if (updateSubscription != null) {
            updateSubscription.unsubscribe();
            updateSubscription = null;
        }
        if (groupSubscription != null) {
            groupSubscription.unsubscribe();
            groupSubscription = null;
        }
    }

    public boolean isLoad() {
        return updateSubscription != null;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    public boolean isLoadingRelatedGroup() {
        return relatedGroupLoading;
    }

    public boolean isLoadRelatedGroupFailed() {
        return relatedGroupLoadFailed;
    }

    /**
     * Listeners are told before the flag is set, so one that calls isLoadFailed inside
     * onGroupInitFailed still sees the previous value.
     */
    private void notifyGroupInitFailed(Throwable throwable) {
        for (final IGroupChangedObserver listener : MyGroups.getInstance().groupChangedListeners) {
            listener.onGroupInitFailed(throwable);
        }
        loadFailed = true;
    }

    private void notifyGroupListInit(List<Group> groups) {
        loadFailed = false;

        for (final IGroupChangedObserver listener : MyGroups.getInstance().groupChangedListeners) {
            listener.onGroupListInit();
        }
    }

    /**
     * 同步群版本的数据
     */
    final void syncConversations(List<Group> groups) {
        // A null or empty list, which is what update passes when neither sync branch ran, means
        // every group currently known to _IMManager is synced.
        if (groups == null || groups.size() == 0) {
            groups = _IMManager.instance.getMyGroups().getGroupList();
        }

        List<String> convids = new ArrayList<String>();
        for (Group group : groups) {
            convids.add(group.getConvid());
        }

        IConversationSynchronize synchronize = IMSDKInstanceHolder.INSTANCE
                .getConversationSynchronizeFactory().getSynchronizeInterface(EntityGroupType.GROUP);
        // With no synchronizer registered for EntityGroupType.GROUP, nothing is synced and no
        // error is raised.
        if (synchronize != null)
            synchronize.syncConversation(convids);
    }

    public void loadRelatedGroup() {
        Log.d("GroupInnerUtil", "loadRelatedGroup ");
        // Set synchronously before the Observable is built, so isLoadingRelatedGroup already
        // reports true when this method returns.
        this.relatedGroupLoading = true;
        relatedGroupSubscription = Observable.create(new Observable.OnSubscribe<List<RelatedGroupDB>>() {
            @Override
            public void call(Subscriber<? super List<RelatedGroupDB>> subscriber) {
                GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),
                        IMSDKGlobalVariable.getCurrentUri());
                // Pages 100 at a time until a page comes back short: 250 related groups take three
                // calls (100, 100, 50), while exactly 200 take a third call that returns none.
                int offset = 0;
                int limit = 100;
                List<RelatedGroupDB> relatedGroups = new ArrayList<>();
                try {
                    List<RelatedGroupDB> innerGroups = null;
                    do {
                        innerGroups = groupOperator.getRelatedGroups(offset, limit);
                        relatedGroups.addAll(innerGroups);
                        offset += limit;
                    } while (innerGroups.size() >= limit);
                    subscriber.onNext(relatedGroups);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).flatMap(new Func1<List<RelatedGroupDB>, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(final List<RelatedGroupDB> relatedGroups) {
                return Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        try {
                            GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),
                                    IMSDKGlobalVariable.getCurrentUri());
                            // The list reaches the database in one call, and only after every page
                            // was read, so a failure on any page leaves the stored related groups
                            // untouched.
                            groupOperator.dbDeleteAndInsertRelatedGroup(relatedGroups, true);
                            if (MyGroups.getInstance().isRelatedGroupEmpty()) {
                            }
                            subscriber.onNext(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.e("GroupInnerUtil", "loadRelatedGroup call " + e.toString());
                            subscriber.onError(e);
                        } finally {
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean bool) {
                        // Runs on the main thread because of observeOn; both flags are cleared
                        // before observers are told, so they see a finished, successful state.
                        relatedGroupLoadFailed = false;
                        relatedGroupLoading = false;
                        for (final IRelatedGroupObserver observer : MyGroups.getInstance().getIRelatedGroupObservers()) {
                            observer.onLoadListSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure in either the paging step or the database step ends here,
                        // marking the load as failed and no longer running.
                        relatedGroupLoadFailed = true;
                        relatedGroupLoading = false;
                        for (final IRelatedGroupObserver observer : MyGroups.getInstance().getIRelatedGroupObservers()) {
                            observer.onLoadListFailed(throwable);
                        }
                    }
                });
    }

    /**
     * Returns null without any network or database work when context is null; otherwise it pages
     * the server list 100 groups at a time, stopping on a short page as loadRelatedGroup does.
     */
    public List<Group> fullupdate(GroupOperator operator, Context context) throws Exception {
        if (context == null) {
            return null;
        }

        int start = 0;
        int limit = 100;
        List<Group> groups = new ArrayList<Group>();

        List<Group> innerGroups = null;
        do {
            innerGroups = operator.netGetGroupList(start, limit);
            groups.addAll(innerGroups);
            start += limit;
        } while (innerGroups.size() >= limit);

        // Storing happens only after every page has arrived; an exception from any page leaves the
        // database untouched and propagates to the caller.
        ContactDbUtil dbUtil = ContactDbUtil.createDbUtil(context);
        dbUtil.deleteAndInsert(Group.class, groups);

        return groups;
    }

    /**
     * Reads stored groups 200 per call; a null page ends the loop just as a short one does, so the
     * result holds whatever was gathered so far, possibly an empty list.
     */
    private List<Group> loadGroupsFromDb(GroupOperator operator) {
        int start = 0;
        int limit = 200;
        List<Group> groups = new ArrayList<Group>();

        List<Group> innerGroups = null;
        do {
            innerGroups = operator.dbGetGroupList(start, limit);
            if (innerGroups == null)
                break;

            groups.addAll(innerGroups);
            start += limit;
        } while (innerGroups.size() >= limit);

        return groups;
    }

    /**
     * Applies server changes after localGroupRev in batches of 50, moving the cursor forward, and
     * returns every stored group rather than only the changed ones.
     */
    private List<Group> syncGroups(GroupOperator operator, long localGroupRev) throws Exception {
        String uri = IMSDKGlobalVariable.getCurrentUri();

        long cursor = localGroupRev;

        do {
            ResultGroupSyn groupSynResult = operator.getGroupSyn(uri, cursor, 50);

            List<GroupSyn> groupSyns = groupSynResult.groupSyns;
            for (GroupSyn syn : groupSyns) {
                Group group = syn.info.getGroup_info();
                // Grade and role id come from the membership part of the record and are copied
                // onto the group before it is saved.
                group.grade = syn.info.getMember_grade();
                group.setRoleID(syn.info.getMember_role_id());
                Log.e("levelUp", "gName:" + group.getGroupName() + " group level id:" + syn.info.getGroup_info().getLevelID());
                switch (syn.action) {
                    // Actions 1 and 2 are handled alike by saving the group; any action other than
                    // 1, 2 or 3 is skipped.
                    case 1: {
                        operator.dbSaveGroup(group);
                        break;
                    }

                    case 2: {
                        operator.dbSaveGroup(group);
                        break;
                    }
                    case 3: {
                        operator.dbDeleteGroup(group.getGid());
                        // Resetting the member revision to -1 makes a later updateGroupMember for
                        // this gid take the full saveGroupMembers path.
                        operator.saveGroupMemberSynRev(group.getGid(), -1);
                        break;
                    }
                }
            }

            // An empty batch ends the sync before the cursor is read; without this check, get(-1)
            // would fail.
            if (groupSyns.size() == 0) {
                break;
            }

            // The next request starts after the last entry's rev: a batch with revs 11 to 60 moves
            // the cursor to 60, unless the server flagged that batch with end == 1.
            cursor = groupSyns.get(groupSyns.size() - 1).rev;
            if (groupSynResult.end == 1) {
                break;
            }

        } while (true);

        return loadGroupsFromDb(operator);
    }

    /**
     * Returns without notifying anyone when context is null or uri is empty, and also while a
     * previous update is still running.
     */
    public void update(final Context context, final String uri) {
        Log.e("levelTest", "GroupInnerUtil update:" + context + " uri:" + uri);
        if (context == null || TextUtils.isEmpty(uri)) {
            return;
        }

        if (updateSubscription != null) {
            return;
        }

        Observable.create(new Observable.OnSubscribe<List<Group>>() {
            @Override
            public void call(Subscriber<? super List<Group>> subscriber) {
                List<Group> groups = null;

                try {
                    Log.e("levelTest", "GroupInnerUtil update:" +context);
                    GroupOperator operator = GroupFactory.getGroupOperator(context, uri);

                    // 同步群
                    long localGroupRev = operator.getGroupSynRevLocal();
                    long netGroupRev = operator.getGroupSynRev(IMSDKGlobalVariable.getCurrentUri()).groupRev;
                    long groupSynTime = operator.getGroupSynTime();

                    // A full download runs when nothing has been stored yet (-1) or when the last
                    // sync is over 90 days old: 90 × 86400 × 1000 = 7,776,000,000 ms, a value the
                    // long literals keep from overflowing int. When the local revision equals or
                    // exceeds the server's, neither branch runs and groups stays null.
                    if (localGroupRev == -1
                            || ((System.currentTimeMillis() - groupSynTime) > (90 * 86400l * 1000l))) {
                        fullupdate(operator, context);
                        // A group made or changed while the list was read and stored has a rev after netGroupRev:
                        // the changes since then are applied over the stored list, which syncGroups returns.
                        groups = syncGroups(operator, netGroupRev);
                    } else if (localGroupRev < netGroupRev) {
                        groups = syncGroups(operator, localGroupRev);
                    }
                    // The revision and time are saved before the conversation, role and level
                    // steps, so a failure in those later steps still reaches onError, but the
                    // group sync is already recorded.
                    operator.saveGroupSynRev(netGroupRev);
                    operator.saveGroupSynTime(System.currentTimeMillis());

                    // 同步群会话
                    syncConversations(groups);

                    // Roles and levels use the full list from _IMManager rather than the possibly
                    // null result of the sync branches.
                    List<Group> allGroups = _IMManager.instance.getMyGroups().getGroupList();

                    updateGroupRoles(context, allGroups);

                    //update all the groups' level
                    updateGroupLevels(context, operator);

                    subscriber.onNext(groups);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<Group>>() {
                    // onStart runs on the calling thread during subscribe, before the io work is
                    // scheduled, so a second update call made right after this one already sees
                    // the field set.
                    @Override
                    public void onStart() {
                        updateSubscription = this;
                    }

                    @Override
                    public void onCompleted() {
                        updateSubscription = null;
                    }

                    // No observeOn is applied, so this and the other callbacks run on the io
                    // thread, and IGroupChangedObserver listeners are called there.
                    @Override
                    public void onError(Throwable throwable) {
                        updateSubscription = null;
                        notifyGroupInitFailed(throwable);
                    }

                    @Override
                    public void onNext(List<Group> groups) {
                        updateSubscription = null;
                        notifyGroupListInit(groups);
                    }
                });
    }

    private void updateGroupLevels(Context context, GroupOperator operator) {
        GroupManager.getInstance().getLevelFunction().updateAllGroupLevelInfo(context,operator);
    }

    private void updateGroupRoles(Context context, List<Group> groups) throws Exception {

        //获取所有群的角色信息
        GroupRoleManager.INSTANCE.updateAllGroupsRole(context, groups);

    }

    /**
     * Downloads all members of one group 200 at a time, advancing userId by the page size, and
     * stops on a null result, a null list or a short page; 450 members take pages of 200, 200 and
     * 50.
     */
    private void saveGroupMembers(GroupOperator operator, long groupId) throws Exception {
        int userId = 0;
        int limit = 200;
        List<GroupMember> total = new ArrayList<>();

        ResultGetGroupMemberList result = null;
        do {
            result = operator.getGroupMemberList(groupId, userId, limit);
            if (result == null)
                break;

            List<GroupMember> groups = result.getList();
            if (groups != null)
                total.addAll(groups);

            if (groups == null || groups.size() < limit)
                break;

            userId += limit;
        } while (true);

        // Members reach the database in one call, only after every page was read; an exception
        // from any page skips the save.
        operator.dbSaveGroupMemberList(groupId, total);
    }

    /**
     * Uses the same batching as syncGroups, 50 entries after the cursor per request, but a null
     * result also ends the loop.
     */
    private void syncGroupMembers(final GroupOperator operator, long gid, long localGroupRev) throws Exception {
        long cursor = localGroupRev;

        do {
            ResultGroupMemberSyn result = operator.getGroupMemberSyn(gid, cursor, 50);
            if (result == null)
                break;

            List<GroupMemberSyn> groupSyns = result.groupMemberSyns;
            for (final GroupMemberSyn syn : groupSyns) {
                int action = syn.action;
                GroupMember groupMember = syn.info;
                switch (action) {
                    case 1: {
                        operator.dbSaveOrUpdateGroupMember(groupMember);
                        break;
                    }

                    case 2: {
                        operator.dbSaveOrUpdateGroupMember(groupMember);
                        break;
                    }

                    // Deletion uses the member's uri within gid, while actions 1 and 2 save or
                    // update the whole member record; any other action is skipped.
                    case 3: {
                        operator.dbDeleteGroupMember(gid, groupMember.getUri());
                        break;
                    }
                }
            }

            if (groupSyns.size() == 0) {
                break;
            }

            cursor = groupSyns.get(groupSyns.size() - 1).rev;
            if (result.end == 1) {
                break;
            }
        } while (true);
    }

    /**
     * 同步群成员
     */
    public void updateGroupMember(long gid, GroupOperator operator) throws Exception {
        // For example, a local revision of 5 and a server revision of 9 apply the changes after 5
        // and then store 9; a local revision of -1 downloads the whole member list first.
        long localSynRev = operator.getGroupMemberSynRevLocal(gid);
        long netSynRev = operator.getGroupSynInfoRev(gid + "").memberRev;

        if (localSynRev == -1) {
            saveGroupMembers(operator, gid);
        } else if (localSynRev < netSynRev) {
            syncGroupMembers(operator, gid, localSynRev);
        } else {
            // When the local revision already matches or passes the server's, nothing is fetched
            // and the stored revision stays as it was.
            return;
        }
        operator.saveGroupMemberSynRev(gid, netSynRev);
    }

}
