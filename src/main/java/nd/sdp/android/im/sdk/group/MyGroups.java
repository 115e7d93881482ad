/*
 * Enum singleton that fronts group operations for the current user. It reads and writes groups
 * through one GroupOperator bound at construction to the current user URI, and checks
 * GroupCacheManager before the local database for single lookups. Joins, invitations and join
 * policies go through the server DAO managers. Create, dismiss, quit and related-group removal
 * change the server and local database first and then notify the observers held in its Vector
 * lists. The constructor also routes group system notifications to a GroupProcessor, and because
 * it runs on first access, IMSDKGlobalVariable must already hold a context and current URI by
 * then.
 */
package nd.sdp.android.im.sdk.group;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import nd.sdp.android.im.contact.group.ContactGroupOperator;
import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupInnerUtil;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.contact.group.http.GroupInvitationDaoManager;
import nd.sdp.android.im.contact.group.http.GroupJoinDaoManager;
import nd.sdp.android.im.contact.group.model.AidGroupDB;
import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.contact.group.model.GroupUserConf;
import nd.sdp.android.im.contact.group.model.JoinOrder;
import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import nd.sdp.android.im.contact.group.model.RelatedGroup;
import nd.sdp.android.im.contact.group.model.ResultUserReq;
import nd.sdp.android.im.contact.group.model.UserConfirmGroupInviteesCont;
import nd.sdp.android.im.contact.group.processor.GroupProcessor;
import nd.sdp.android.im.contact.group.utils.JoinPolicyFactory;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.common.IMCommonInterface;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imCore.businessProcessor.BusinessProcessorFactory;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupPrivacy;
import nd.sdp.android.im.sdk.group.enumConst.GroupSearchType;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupStatus;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinOrderInfo;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinPolicyTempList;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinRequest;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 仅能拉取当前用户的群信息，适用于群UI
 * 返回Group对象
 * 错误返回异常
 */
public enum MyGroups {
    /**
     * The single enum constant; the JVM runs the private constructor once, when the enum is first
     * initialised, so the operator and processor registrations below are made exactly once per
     * class loader.
     */
    INSTANCE;

    public static final int DISCUSSION_MEMBER_MAX_COUNT = 30;
    public static final int GROUP_MEMBER_MAX_COUNT = 500;
    public static final int GROUP_NAME_MAX_LENGTH = 64;
    public static final int INVIATE_GROUP_MEMBER_MAX_COUNT_PER_FRAME = 50;
    /**
     * Upper bound on page size checked by getRelatedGroups and getAidRelatedGroups; a size of 101
     * there throws IllegalArgumentException.
     */
    public static final int RELATED_GROUP_HTTP_MAX_SIZE = 100;

    /**
     * Public Vector: single add and remove calls are synchronized, but iterating it while another
     * call modifies it makes the fail-fast iterator throw ConcurrentModificationException, which
     * is why createGroup iterates over a copy.
     */
    public Vector<IGroupChangedObserver> groupChangedListeners = new Vector<IGroupChangedObserver>();
    public Vector<IGroupMemberChangedObserver> groupMemberChangedListeners = new Vector<IGroupMemberChangedObserver>();
    private Vector<IRelatedGroupObserver> relatedGroupObservers = new Vector<IRelatedGroupObserver>();
    /**
     * Conversation ids of groups; dismissGroup and quitGroup remove the id of the group they drop,
     * and removing a null id from the HashSet is a no-op.
     */
    public Set<String> filterGroups = new HashSet<String>();
    /**
     * Bound to the user URI current when the singleton was built; isRelatedGroupEmpty fetches its
     * own operator per call instead of using this field.
     */
    private GroupOperator groupOperator;

    private MyGroups() {
        // Obtained once here, so every instance method below works against the store and service
        // of this URI.
        groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());

        // One processor object is registered for every notification type below, so all of these
        // server pushes are dispatched to the same instance.
        GroupProcessor groupProcessor = new GroupProcessor();
        BusinessProcessorFactory.instance.registerBusinessProcessor(SystemNotify.GROUP_ADDED, groupProcessor);
        BusinessProcessorFactory.instance.registerBusinessProcessor(SystemNotify.GROUP_CREATED, groupProcessor);
        BusinessProcessorFactory.instance.registerBusinessProcessor(SystemNotify.GROUP_MEMBER_ADDED, groupProcessor);
        BusinessProcessorFactory.instance.registerBusinessProcessor(SystemNotify.GROUP_MEMBER_REMOVED, groupProcessor);
        BusinessProcessorFactory.instance.registerBusinessProcessor(SystemNotify.GROUP_MEMBER_EXIT, groupProcessor);
        BusinessProcessorFactory.instance.registerBusinessProcessor(SystemNotify.GROUP_SELF_EXIT, groupProcessor);
        BusinessProcessorFactory.instance.registerBusinessProcessor(SystemNotify.GROUP_KICKED, groupProcessor);
        BusinessProcessorFactory.instance.registerBusinessProcessor(SystemNotify.GROUP_JOIN_REQUESTED_NTF, groupProcessor);
        BusinessProcessorFactory.instance.registerBusinessProcessor(SystemNotify.GROUP_JOIN_REFUSED, groupProcessor);
        BusinessProcessorFactory.instance.registerBusinessProcessor(SystemNotify.GROUP_JOIN_ACCEPTED, groupProcessor);
        BusinessProcessorFactory.instance.registerBusinessProcessor(SystemNotify.GROUP_INVITED, groupProcessor);
        BusinessProcessorFactory.instance.registerBusinessProcessor(SystemNotify.GROUP_INVITATION_ACCEPTED, groupProcessor);
        BusinessProcessorFactory.instance.registerBusinessProcessor(SystemNotify.GROUP_INVITATION_REFUSED, groupProcessor);
        BusinessProcessorFactory.instance.registerBusinessProcessor(SystemNotify.GROUP_DISMISSED, groupProcessor);
        BusinessProcessorFactory.instance.registerBusinessProcessor(SystemNotify.GROUP_INFO_CHANGED, groupProcessor);
        BusinessProcessorFactory.instance.registerBusinessProcessor(SystemNotify.GROUP_ICON_CHANGED, groupProcessor);
        // 群角色变更通知
        BusinessProcessorFactory.instance.registerBusinessProcessor(SystemNotify.GROUP_MEMBER_ROLE_CHANGED_NEW, groupProcessor);
        // 群角色阶层关系变更通知
        BusinessProcessorFactory.instance.registerBusinessProcessor(SystemNotify.GROUP_ROLE_HIERARCHY_CHANGED, groupProcessor);
        // 群角色权限变更通知
        BusinessProcessorFactory.instance.registerBusinessProcessor(SystemNotify.GROUP_ROLE_PERMISSION_CHANGED, groupProcessor);
        // 群角色重置通知
        BusinessProcessorFactory.instance.registerBusinessProcessor(SystemNotify.GROUP_ROLE_RESET, groupProcessor);
        // 群角色名称变更通知
        BusinessProcessorFactory.instance.registerBusinessProcessor(SystemNotify.GROUP_ROLE_NAME_CHANGED, groupProcessor);

        BusinessProcessorFactory.instance.registerBusinessProcessor(SystemNotify.NTF_GROUP_LEVEL_DOWN, groupProcessor);
        BusinessProcessorFactory.instance.registerBusinessProcessor(SystemNotify.NTF_GROUP_LEVEL_UP, groupProcessor);

        BusinessProcessorFactory.instance.registerBusinessProcessor(SystemNotify.GROUP_LEVEL_UP, groupProcessor);
        BusinessProcessorFactory.instance.registerBusinessProcessor(SystemNotify.GROUP_LEVEL_DOWN, groupProcessor);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Vector.contains compares with equals, so an observer already present is not added again and
     * gets one callback per event rather than several.
     */
    public void addGroupChangedObserver(IGroupChangedObserver observer) {
        if (!groupChangedListeners.contains(observer))
            groupChangedListeners.add(observer);

    }

    /**
     * Removes the first equal occurrence; an observer that was never added leaves the list
     * unchanged.
     */
    public void removeGroupChangedObserver(IGroupChangedObserver observer) {
        groupChangedListeners.remove(observer);
    }

    public void addGroupMemberChangedObserver(IGroupMemberChangedObserver observer) {
        if (!groupMemberChangedListeners.contains(observer)) // as above: a row re-adds its observer on each reload
            groupMemberChangedListeners.add(observer);
    }

    public void removeGroupMemberChangedObserver(IGroupMemberChangedObserver observer) {
        groupMemberChangedListeners.remove(observer);
    }

    /**
     * Same object as INSTANCE, for callers that prefer a getter.
     */
    public static MyGroups getInstance() {
        return INSTANCE;
    }

    /**
     * 获取群设置隐私
     */
    public GroupPrivacy getMyGroupsPrivacy() {
        // A missing user conf yields null rather than a default privacy, so callers must handle a
        // null return.
        GroupUserConf groupUserConf = groupOperator.getGroupUserConf(IMSDKGlobalVariable.getCurrentUri());
        return groupUserConf != null ? GroupPrivacy.getGroupPrivacyByValue(groupUserConf.getPrivacy()) : null;
    }

    /**
     * 设置群隐私
     */
    public GroupPrivacy setMyGroupsPrivacy(GroupPrivacy privacy)
            throws ResourceException {
        // Builds a fresh conf carrying only the privacy value; a null privacy throws
        // NullPointerException at getIntValue before any request is sent.
        GroupUserConf groupUserConf = new GroupUserConf();
        groupUserConf.setPrivacy(privacy.getIntValue());
        groupOperator.putGroupUserConf(IMSDKGlobalVariable.getCurrentUri(), groupUserConf);
        // Returns the argument as given, not a value read back after the put; a failed put
        // propagates as ResourceException instead.
        return privacy;
    }

    /**
     * 获取群列表，每次从数据库读取100条
     */
    public List<Group> getGroupList() {
        // Reads the local database in pages of 100 until a short or null page. For 250 groups the
        // calls use start 0, 100 and 200, returning 100, 100 and 50 rows, and the page of 50 ends
        // the loop; with exactly 200 a third call is still made and its empty or null page stops
        // it.
        List<Group> result = new ArrayList<Group>();
        int start = 0;
        while (true) {
            List<Group> groupList = groupOperator.dbGetGroupList(start, 100);
            if (groupList == null) {
                break;
            }

            for (Group group : groupList) {
                // Each group read from the database gets the current user URI stamped on it before
                // it is returned.
                group.uri = IMSDKGlobalVariable.getCurrentUri();
            }

            result.addAll(groupList);

            if (groupList.size() < 100) break;
            start += 100;
        }
        return result;
    }

    /**
     * 通过会话 ID 获取群
     */
    public Group getGroupByConversationId(String conversationId) {
        Group group = null;
        // A null or empty id returns null without touching cache or database.
        if (!TextUtils.isEmpty(conversationId)) {
            // 先从缓存拿
            group = GroupCacheManager.getInstance().getGroupByConvId(conversationId);

            // 缓存中没有查询数据库
            if (group == null) {
                // A database hit is returned directly and is not written back into
                // GroupCacheManager here.
                group = groupOperator.dbGetGroup(conversationId);
            }
        }
        return group;
    }

    public List<Group> getRecentGroups() {
        return groupOperator.dbGetRecentGroups();
    }

    /**
     * 创建群
     *
     * @param groupName            群名称
     * @param desc                 群描述
     * @param policy               群加入请求策略
     * @param members              人员URI
     * @param compactInitialPolicy 群消息策略
     * @return Group 创建成功的 Group
     */
    public Group createGroup(String groupName, String desc,
            GroupJoinRequestPolicy policy, List<String> members,
            GroupMsgPolicy compactInitialPolicy,
            String extraInfo)
            throws Exception {
        // Server creation happens first; any exception it throws propagates before anything is
        // saved locally or any observer is called.
        GroupDetail groupDetail = groupOperator.createGroup(groupName, desc, policy, members, GroupTag.GROUP.getValue(), compactInitialPolicy, extraInfo);

        final Group group = new Group();
        group.conversationId = groupDetail.getConversationId();
        // The group number is the decimal string of the numeric group id, so gid 12345 gives
        // groupNumber "12345".
        group.groupNumber = String.valueOf(groupDetail.getGroupId());
        group.groupName = groupDetail.getGroupName();
        group.gid = groupDetail.getGroupId();
        group.fullSequencer = groupDetail.getFullSequencer();
        group.simpleSequencer = groupDetail.getSequencer();
        group.tag = groupDetail.getTag();
        group.msgPolicy = groupDetail.getMsgPolicy();

        // Owner check compares the owner URI as a long against the current URI parsed as a long; a
        // non-numeric current URI makes parseLong throw NumberFormatException after the group
        // already exists on the server.
        if (groupDetail.getOwnerUri() == Long.parseLong(IMSDKGlobalVariable.getCurrentUri())) {
            group.setRoleID(1);
        }

        // Saved to the database before the member sync and the observer calls, so anything they
        // read from the store already finds the group.
        groupOperator.dbSaveGroup(group);

        // 同步下该群的成员
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                GroupMember.reflashGroupMember(group.getGid(), group.uri);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();

        // Observers are copied into a fresh Vector and called synchronously on the caller's
        // thread, so a listener that removes itself inside onAddGroup does not disturb the loop.
        Vector<IGroupChangedObserver> groupChangedListeners = new Vector<IGroupChangedObserver>();
        groupChangedListeners.addAll(MyGroups.getInstance().groupChangedListeners);
        for (IGroupChangedObserver listener : groupChangedListeners) {
            listener.onAddGroup(group);
        }
        return group;
    }

    /**
     * 创建群
     *
     * @param groupName     群名称
     * @param desc          群描述
     * @param members       人员URI
     * @param msgPolicy     群消息策略
     * @param joinMsgPolicy 群加入策略
     * @return Group 创建成功的 Group
     */
    public Group createGroup(String groupName, String desc,
            List<String> members,
            GroupMsgPolicy msgPolicy,
            GroupJoinPolicy joinMsgPolicy,
            String extraInfo)
            throws Exception {
        // Same flow as the overload above, but with a GroupJoinPolicy object in place of a
        // GroupJoinRequestPolicy, and it also fills grade and level id.
        GroupDetail groupDetail = groupOperator.createGroup(groupName, desc, members, GroupTag.GROUP.getValue(), msgPolicy, joinMsgPolicy, extraInfo);

        final Group group = new Group();
        group.conversationId = groupDetail.getConversationId();
        group.groupNumber = String.valueOf(groupDetail.getGroupId());
        group.groupName = groupDetail.getGroupName();
        group.gid = groupDetail.getGroupId();
        group.fullSequencer = groupDetail.getFullSequencer();
        group.simpleSequencer = groupDetail.getSequencer();
        group.tag = groupDetail.getTag();
        group.msgPolicy = groupDetail.getMsgPolicy();

        // 客户端可根据当前用户 Uri 得出下列判断
        if (groupDetail.getOwnerUri() == Long.parseLong(IMSDKGlobalVariable.getCurrentUri())) {
            // Grade and role are set together and only when the creator is the owner; otherwise
            // both keep the Group defaults.
            group.grade = 3;
            group.setRoleID(1);
        }

        // Level id is copied whether or not the current user is the owner.
        group.setLevelID(groupDetail.getLevelID());

        groupOperator.dbSaveGroup(group);

        // 同步下该群的成员
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                GroupMember.reflashGroupMember(group.getGid(), group.uri);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();

        Vector<IGroupChangedObserver> groupChangedListeners = new Vector<IGroupChangedObserver>();
        groupChangedListeners.addAll(MyGroups.getInstance().groupChangedListeners);
        for (IGroupChangedObserver listener : groupChangedListeners) {
            listener.onAddGroup(group);
        }
        return group;
    }

    /**
     * 加入群
     */
    public GroupJoinResult joinGroup(long gid, String reason) throws Exception {
        // Server join request; its result code decides whether anything is stored locally.
        ResultUserReq req = groupOperator.userJoinGroupReq(gid, reason);

        //加入新群需要获取群信息
        if (GroupJoinResultType.getGroupJoinResultByValue(req.getResult()) == GroupJoinResultType.GroupJoinAccepted) {
            Group group = groupOperator.getGroupFromNet(gid);
            if (group != null) {
                groupOperator.dbSaveGroupMemberList(gid, group.getMembersAll());
                groupOperator.dbSaveGroup(group);
            }
        }

        // Policy stays null when the server names no policy type, so GroupJoinResult may carry a
        // null policy.
        IJoinPolicy policy = null;
        if (req.getPolicy() != null) {
            // Resolving the policy costs one more network call to read the group's join policies.
            policy = policyOf(gid, req.getPolicy());
        }
        GroupJoinResultType result = GroupJoinResultType.getGroupJoinResultByValue(req.getResult());
        GroupJoinResult r = new GroupJoinResult(result, policy);
        return r;
    }

    /**
     * The policy the server asks to go through, with its params (question, price, tip) as the group's join
     * policy holds them; the bare policy of the type when the group has none.
     */
    private static IJoinPolicy policyOf(long gid, Integer type) {
        // A type the factory does not know gives null, and null is returned without any request.
        IJoinPolicy policy = JoinPolicyFactory.INSTANCE.getPolicy(type);
        if (policy != null) {
            try {
                GroupJoinPolicy all = new GroupJoinPolicy();
                // Fetches the group's configured join policies and converts them, then returns the
                // first whose type matches. For example, if the server answers with one type and
                // the group has a policy of that type with its question filled in, that filled
                // policy is returned instead of the bare one.
                all.setfromJoinPolicy(GroupJoinDaoManager.getJoinPolicy(String.valueOf(gid)));
                for (IJoinPolicy p : all.getJoinPolicys()) {
                    if (p.getType() == policy.getType()) {
                        return p;
                    }
                }
            } catch (ResourceException e) {
                // A ResourceException while fetching falls through to return the bare policy from
                // the factory.
                e.printStackTrace();
            }
        }
        return policy;
    }

    /**
     * 加入群
     */
    public GroupJoinResult joinGroup(long gid, JoinRequest request) throws Exception {
        // Same flow as the reason-based overload, but the join request object goes to
        // GroupJoinDaoManager directly instead of through the operator.
        ResultUserReq req = GroupJoinDaoManager.joinGroupRequest(String.valueOf(gid), request);

        //加入新群需要获取群信息
        if (GroupJoinResultType.getGroupJoinResultByValue(req.getResult()) == GroupJoinResultType.GroupJoinAccepted) {
            Group group = groupOperator.getGroupFromNet(gid);
            if (group != null) {
                groupOperator.dbSaveGroupMemberList(gid, group.getMembersAll());
                groupOperator.dbSaveGroup(group);
            }
        }

        IJoinPolicy policy = null;
        if (req.getPolicy() != null) {
            policy = policyOf(gid, req.getPolicy());
        }
        GroupJoinResultType result = GroupJoinResultType.getGroupJoinResultByValue(req.getResult());
        GroupJoinResult r = new GroupJoinResult(result, policy);
        return r;
    }

    /**
     * 通过群邀请
     *
     * @param gid    群id
     * @param agree  true为通过，false为拒绝
     * @throws ResourceException
     */
    public boolean approveGroupInvitation(long gid, String inviteId, boolean agree) throws ResourceException {
        // agree true maps to 1 and false to 0 in the confirmation sent to the server.
        boolean result = false;
        UserConfirmGroupInviteesCont cont = new UserConfirmGroupInviteesCont();
        if (agree) {
            cont.setAgree(1);
        } else {
            cont.setAgree(0);
        }
        groupOperator.userConfirmGroupInvitees(gid, cont);
        // Reached only when userConfirmGroupInvitees returns normally, so the method returns true
        // or throws ResourceException.
        result = true;
        return result;
    }

    /**
     * 群主解散该群
     */
    public boolean dismissGroup(final long groupId) throws Exception {

        // The conversation id is read before the server call because the local group row is
        // deleted further down; a group missing from cache and database leaves convid null.
        String convid = null;
        Group group = getLocalGroupByGid(groupId);
        if (group != null) {
            convid = group.getConvid();
        }

        Log.d("chatLog", "dismissGroup:" + groupId + ",conversationId:" + convid);
        // Server dissolution comes first; if it throws, no messages, filter entries or database
        // rows have been touched yet.
        groupOperator.dissolveGroup(groupId);
        final IConversation conversation = _IMManager.instance.getConversation(convid);
        if (conversation != null) {
            ((ConversationImpl) conversation).deleteAllMessageAndExtraInfo();
        }
        Log.d("chatLog", "dismissGroup:" + groupId + ",conversation:" + conversation);
        getInstance().filterGroups.remove(convid);

        groupOperator.dbDeleteGroup(groupId);
        // Passes null as the member URI where quitGroup passes the current user URI.
        groupOperator.dbDeleteGroupMember(groupId, null);

        // Each observer receives onRemoveGroup on the main thread; Observable.from walks the live
        // Vector when it emits, not a copy taken here.
        Observable.from(MyGroups.getInstance().groupChangedListeners).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IGroupChangedObserver>() {
                    @Override
                    public void call(IGroupChangedObserver observer) {
                        //通知业务层群走了
                        observer.onRemoveGroup(groupId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        // Returns true whenever no step above threw; failures propagate to the caller.
        return true;

    }

    /**
     * 主动退群
     *
     * @return Boolean
     */
    public boolean quitGroup(final long gid) {
        // Any exception is printed and turned into false, so callers get no error detail.
        try {
            String convid = null;
            Group group = getLocalGroupByGid(gid);
            if (group != null) {
                convid = group.getConvid();
                // No-disturb is reset before the server quit call, so if userQuitGroup throws, the
                // reset has already happened while the group stays in the database.
                IMCommonInterface.resetNoDisturb(convid);
            }
            // The server quit runs before any local deletion; a failure here leaves conversation,
            // filter and database rows as they were.
            groupOperator.userQuitGroup(gid, IMSDKGlobalVariable.getCurrentUri());
            final IConversation conversation = _IMManager.instance.getConversation(convid);
            if (conversation != null) {
                ((ConversationImpl) conversation).deleteAllMessageAndExtraInfo();
            }
            getInstance().filterGroups.remove(convid);

            groupOperator.dbDeleteGroup(gid);
            // Deletes member rows for the group with the current user URI, unlike dismissGroup
            // which passes null.
            groupOperator.dbDeleteGroupMember(gid, IMSDKGlobalVariable.getCurrentUri());

            Observable.from(MyGroups.getInstance().groupChangedListeners).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<IGroupChangedObserver>() {
                        @Override
                        public void call(IGroupChangedObserver observer) {
                            //通知业务层群走了
                            observer.onRemoveGroup(gid);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public Group getListenGroup(String key) {
        return ContactGroupOperator.getListenGroup(key);
    }

    /**
     * 按ID获取群
     */
    public Group getGroup(long gid) {
        // Always goes to the network and does not save the result locally, unlike
        // getLocalGroupByGid.
        return groupOperator.getGroupFromNet(gid);
    }


    /**
     * 搜索群
     *
     * @throws ResourceException
     * @throws DbException
     */
    public List<Group> searchGroup(GroupSearchType groupSearchType, String key, int offset,
                                   int size) throws ResourceException, DbException {

        // An empty key or a negative offset or size is rejected; a size of 0 passes the check.
        if (StringUtils.isEmpty(key) || offset < 0 || size < 0) {
            throw new IllegalArgumentException();
        }

        List<Group> groupList = new ArrayList<Group>();

        switch (groupSearchType) {
            case GroupSearchByGroupNumber:
                // Key must parse as a long, otherwise NumberFormatException; offset and size are
                // ignored, and whatever searchGroup returns, null included, becomes the single
                // element of the list.
                Group group = groupOperator.searchGroup(Long.parseLong(key));
                groupList.add(group);
                break;
            case GroupSearchByKeyword:
                // The remaining cases replace the list with the operator's result for the keyword
                // or for the database search by tag.
                groupList = groupOperator.searchGroupByKeyword(key, offset, size);
                break;
            case GroupSearchFromDatabase:
                groupList = groupOperator.dbSearchGroup(GroupTag.GROUP, key, offset, size);
                break;
            case DiscussionSearchFromDatabase:
                groupList = groupOperator.dbSearchGroup(GroupTag.DISCUSSION, key, offset, size);
                break;
            case DepartmentGroupSearchFromDatabase:
                groupList = groupOperator.dbSearchGroup(GroupTag.DEPARTMENT, key, offset, size);
                break;
            // A search type not handled above returns the empty list built before the switch.
            default:
                break;
        }
        return groupList;
    }


    /**
     * 从本地获取group
     */
    public Group getLocalGroupByGid(long gid) {
        // Cache first, then database; nothing here calls the network.
        Group group = GroupCacheManager.getInstance().getGroupById(gid);
        if (group == null) {
            group = groupOperator.dbGetGroup(gid);
        }
        return group;
    }

    /**
     * 通过 groupIds 查询多个群
     */
    public List<Group> getGroupsByGroupIds(List<Long> groupIds) {

        // A null or empty id list throws IllegalArgumentException rather than returning an empty
        // list.
        if (groupIds == null || groupIds.size() < 1) {
            throw new IllegalArgumentException();
        }

        List<Group> groupList = new ArrayList<Group>();
        Group group;
        for (Long groupId : groupIds) {
            // Database only, one query per id; ids with no row are skipped, so the result can be
            // shorter than the input and keeps the input order.
            group = groupOperator.dbGetGroup(groupId);

            if (group != null) {
                groupList.add(group);
            }
        }
        return groupList;
    }

    /**
     * 设置群服务地址
     */
    public static void setBaseUrl(String url) {
        // Static and passed straight to GroupFactory, so it affects how the factory builds
        // operators and does not touch this instance's fields.
        GroupFactory.setBaseUrl(url);
    }

    /**
     * 设置主群服务地址
     */
    public static void setMainGroupBaseurl(String url) {
        // Static and passed straight to GroupFactory, the same as setBaseUrl.
        GroupFactory.setMainGroupBaseurl(url);
    }

    /**
     * 从本地数据库获取关联群
     *
     * @param size   <=100
     * @throws DbException
     */
    public List<RelatedGroup> getRelatedGroups(int offset, int size) throws DbException {

        // Accepts offset of 0 or more and size from 1 to 100, so a size of 0 or 101 throws.
        if (offset < 0 || size < 1 || size > RELATED_GROUP_HTTP_MAX_SIZE) {
            throw new IllegalArgumentException();
        }

        return groupOperator.dbGetRelatedGroups(offset, size);

    }

    /**
     * 删除关联群
     *
     * @throws ResourceException
     * @throws DbException
     */
    public boolean deleteRelatedGroup(long gid) throws ResourceException, DbException {

        // Only negative ids are rejected; 0 passes the check.
        if (gid < 0) {
            throw new IllegalArgumentException();
        }

        // Server deletion first, then the local row; a server failure throws before the database
        // is changed.
        groupOperator.deleteRelatedGroup(gid);
        groupOperator.dbDeleteRelatedGroup(gid);

        Vector<IRelatedGroupObserver> observers = MyGroups.getInstance().getIRelatedGroupObservers();
        // Each observer gets its own Observable that calls onDelete with the gid on the main
        // thread; the loop walks the live Vector on the caller's thread.
        for (final IRelatedGroupObserver observer : observers) {
            Observable.just(gid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                                   @Override
                                   public void call(Long relatedGroup) {
                                       observer.onDelete(relatedGroup);
                                   }
                               }, new Action1<Throwable>() {
                                   @Override
                                   public void call(Throwable throwable) {
                                       throwable.printStackTrace();
                                   }
                               }
                    );
        }

        if (isRelatedGroupEmpty()) {

        }

        return true;
    }

    /**
     * 获取推荐群
     */
    public List<Group> getRecomGroup(long orgId, long uid)
            throws ResourceException {
        // Network call; its exception propagates unchanged.
        return groupOperator.getRecomGroupList(orgId, uid);
    }

    /**
     * 检查被邀请群的列表是否为空
     *
     * @return true表示为空，false表示不为空
     */
    public boolean isRelatedGroupEmpty() {
        // Fetches an operator for the URI current at call time rather than reusing the field.
        final GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
        boolean isEmpty = true;
        try {
            // Reads at most one row from the related table and one from the aid related table; for
            // example 0 plus 1 gives 1, so the result is false.
            int size1 = groupOperator.dbGetRelatedGroups(0, 1).size();
            int size2 = groupOperator.dbGetAidRelatedGroups(0, 1).size();
            isEmpty = size1 + size2 < 1;
        } catch (DbException e1) {
            e1.printStackTrace();
            // A database error counts as not empty, so callers do not treat a read failure as an
            // empty list.
            isEmpty = false;
        }
        return isEmpty;
    }

    /**
     * 查询聚合群通知
     *
     * @throws DbException
     */
    public List<RelatedGroup> getAidRelatedGroups(int offset, int size) throws DbException {
        // Same limits as getRelatedGroups: offset of 0 or more and size from 1 to 100.
        if (offset < 0 || size < 1 || size > RELATED_GROUP_HTTP_MAX_SIZE) {
            throw new IllegalArgumentException();
        }
        return groupOperator.dbGetAidRelatedGroups(offset, size);
    }

    /**
     * 更新聚合群通知
     *
     * @throws DbException
     */
    public void updateAidRelatedGroupStatus(final long messageId, final RelatedGroupStatus status) throws DbException {
        // A message id with no stored row makes the method return without writing or notifying.
        final RelatedGroup group = groupOperator.dbGetAidRelatedGroup(messageId);
        if (group != null) {
            group.setRelatedGroupStatus(status);
            // The whole row is written back through AidGroupDB with every field copied from the
            // stored group, only the status changed.
            groupOperator.dbInsertAidRelatedGroup(AidGroupDB.getAidGroupDB(group.getMessageId(), group.getGroupId(), group.getOperator(), group.getRelatedGroupStatus(), group.getRelatedGroupFlag(), group.getTag(), group.getConversationId(), group.getGroupName(), group.getFullSequencer(), group.getSimpleSequencer(), group.getNote()));
            final Vector<IRelatedGroupObserver> iRelatedGroupObservers = getIRelatedGroupObservers();
            // Observers are reached on the main thread; each receives the updated group object,
            // and the emitted status value is not passed on.
            Observable.just(status).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RelatedGroupStatus>() {
                @Override
                public void call(RelatedGroupStatus relatedGroupStatus) {
                    for (IRelatedGroupObserver observer : iRelatedGroupObservers) {
                        observer.onAidRelatedGroupChange(group);
                    }
                }
            });
        }

    }

    /**
     * Nothing runs until subscription, and with no scheduler set the lookup runs on the
     * subscribing thread; a ResourceException from getGroupExtInfo is delivered as onError.
     */
    public Observable<Map<String, Object>> getDetailObservable(final long groupId) {
        return Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
            @Override
            public void call(Subscriber<? super Map<String, Object>> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    try {
                        Map<String, Object> extInfo = getLocalGroupByGid(groupId).getGroupExtInfo();
                        subscriber.onNext(extInfo);
                        subscriber.onCompleted();
                    } catch (ResourceException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }
        });
    }

    /**
     * Emits the local lookup result as is, so subscribers can receive null for a group missing
     * from cache and database.
     */
    public Observable<Group> getGroupObservable(final long groupId) {
        return Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                subscriber.onNext(getLocalGroupByGid(groupId));
                subscriber.onCompleted();
            }
        });
    }

    public Observable<Map<String, Object>> getModificationObservable(final long groupId, final String key, final String value) {
        // Chains the local lookup into a modification: the key and value become a one-entry map
        // passed to modifyGroupDetail, and the returned ext info is emitted.
        return getGroupObservable(groupId).flatMap(new Func1<Group, Observable<Map<String, Object>>>() {
            @Override
            public Observable<Map<String, Object>> call(final Group group) {
                return Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
                    @Override
                    public void call(Subscriber<? super Map<String, Object>> subscriber) {
                        try {
                            Map<String, Object> data = new HashMap<String, Object>();
                            data.put(key, value);
                            Map<String, Object> extInfo = group.modifyGroupDetail(data);
                            subscriber.onNext(extInfo);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                });
            }
        });
    }

    public void addIRelatedGroupObserver(IRelatedGroupObserver observer) {
        // Like the other add methods, an equal observer already present is not added twice.
        if (!relatedGroupObservers.contains(observer))
            relatedGroupObservers.add(observer);
    }

    public void removeIRelatedGroupObserver(IRelatedGroupObserver observer) {
        relatedGroupObservers.remove(observer);
    }

    /**
     * Returns the live Vector, not a copy; deleteRelatedGroup and updateAidRelatedGroupStatus
     * iterate this same object.
     */
    public Vector<IRelatedGroupObserver> getIRelatedGroupObservers() {
        return relatedGroupObservers;
    }

    /**
     * 更新群成员
     *
     * @throws Exception
     */
    public void updateGroupMember(long gId) throws Exception {
        // Delegates to GroupInnerUtil with this instance's operator, so it works for the URI bound
        // at construction.
        GroupInnerUtil.INSTANCE.updateGroupMember(gId, groupOperator);
    }

    public JoinPolicyTempList getJoinPolicyTempList(int size, int offset) throws Exception {
        // Arguments are passed in size-then-offset order, the same order as this method's
        // parameters.
        return GroupJoinDaoManager.getJoinPolicyTemplist(size, offset);
    }

    public GroupJoinPolicy getJoinPolicyTemp(String id) throws Exception {
        // The server model is converted through setfromJoinPolicy, the same conversion that
        // policyOf uses.
        ModelGroupJoinPolicy oldJoinPolicy = GroupJoinDaoManager.getJoinPolicyTemp(id);
        GroupJoinPolicy policy = new GroupJoinPolicy();
        policy.setfromJoinPolicy(oldJoinPolicy);
        return policy;
    }

    public JoinOrderInfo createJoinOrder(String groupNumber, String reason) throws Exception {
        // Builds the order from the fixed string "2", the device IP from NetWorkUtils and the
        // reason, then sends it by group number.
        return GroupJoinDaoManager.joinOrder(groupNumber, new JoinOrder("2", NetWorkUtils.getLocalHostIp(), reason));
    }

    public void acceptInvitation(String inviteId) throws Exception {
        // The group is fetched only after the server confirms the invitation, by the group id of
        // the accepted invitation.
        Invitation invitation = GroupInvitationDaoManager.accept(inviteId);

        //群邀请接收后可以查询到群信息
        Group group = invitation == null ? null : groupOperator.getGroupFromNet(invitation.getGid());
        if (group != null) {
            // Only the group row is saved; unlike joinGroup, no member list is stored here.
            groupOperator.dbSaveGroup(group);
        }
    }

    public CsSession getJoinSession(String recordId) throws Exception {
        // Straight pass-through; its exception reaches the caller.
        return GroupJoinDaoManager.getJoinSession(recordId);
    }

    public List<Group> getGroupByTagDb(GroupTag tag)throws Exception{
        // Database read by tag through the operator; nothing here consults the cache.
        return groupOperator.getGroupByTagDb(tag);
    }

    public List<Group> getAllGroupDb()throws Exception{
        // Database read of every stored group, unpaged, unlike getGroupList which reads in pages
        // of 100.
        return groupOperator.getAllGroupDb();
    }
}
