/*
 * Wraps one chat group as an entity that is saved by the annotated ORM, parsed from JSON and
 * passed between Android components as a Parcelable, and it exposes the group operations a
 * developer calls. Almost every operation gets a GroupOperator from GroupFactory using the context
 * and the `uri` captured when the object was built, keyed by `gid`. That operator does the network
 * request and often also updates the local database. Some calls go through GroupJoinDaoManager,
 * GroupInvitationDaoManager, GroupHttpCom or GroupRoleManager instead. Level-related methods
 * return RxJava Observables that do their work only when subscribed.
 */
package nd.sdp.android.im.sdk.group;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.im.contactscache.ContactCache;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupHttpCom;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.contact.group.groupFile.GroupFileSession;
import nd.sdp.android.im.contact.group.http.GroupInvitationDaoManager;
import nd.sdp.android.im.contact.group.http.GroupJoinDaoManager;
import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.contact.group.model.GroupRequest;
import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import nd.sdp.android.im.contact.group.model.ModelModifyGroupJoinPolicyParam;
import nd.sdp.android.im.contact.group.model.PatchGroupApproveCont;
import nd.sdp.android.im.contact.group.model.PostGroupNotice;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupNoticeList;
import nd.sdp.android.im.contact.group.model.ResultGroupInvite;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 群组类，开发者应该调用这里的方法进行群组操作
 */
@Table(name = "contack_sdk_group_list", execAfterTableCreated = "CREATE UNIQUE INDEX IF NOT EXISTS contack_sdk_group_list_idx ON contack_sdk_group_list(_gid ASC)")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Group implements Parcelable {

    /**
     * Primary key of the table and the only field used by equals and hashCode. NoAutoIncrement
     * means the value is the server's group id, and the unique index on `_gid` in the table
     * declaration allows one row per group.
     */
    @JsonProperty("gid")
    @Id(column = COLUMN_GID)
    @NoAutoIncrement
    long gid;

    /**
     * 群号
     */
    @Column(column = COLUMN_GROUP_NUMBER)
    String groupNumber;

    /**
     * 群标签
     */
    @JsonProperty("tag")
    @Column(column = COLUMN_TAG)
    int tag;

    /**
     * 群等级
     */
    @Column(column = COLUMN_GRADE)
    public int grade;

    /**
     * 角色id
     */
    @Column(column = COLUMN_ROLE_ID)
    public int roleID;

    /**
     * 角色缓存时间
     */
    @Column(column = COLUMN_ROLE_UPDATE_TIME)
    private long roleUpdateTime;

    /**
     * 是否为默认角色系统
     */
    @Column(column = COLUMN_DEFAULT_ROLE_SYSTEM)
    private int defaultRoleSystem = 0;

    @JsonProperty("gname")
    @Column(column = COLUMN_GROUP_NAME)
    String groupName;

    /**
     * Not stored in the database, but written to and read from the Parcel. Every constructor fills
     * it from the current global uri, and it selects the GroupOperator for most calls here, so a
     * Group built under one account keeps using that account's operator.
     */
    @Transient
    String uri;

    /**
     * 群组详细信息
     */
    private Map<String, Object> groupDetail;

    /**
     * Filled from JSON and the database, and refreshed by modifyGroupDetail from the
     * `simple_sequencer` and `full_sequencer` keys of the server's reply.
     */
    @JsonProperty("simple_sequencer")
    @Column(column = COLUMN_SEQUENCER)
    String simpleSequencer;
    @JsonProperty("full_sequencer")
    @Column(column = COLUMN_FULL_SEQUENCER)
    String fullSequencer;

    /**
     * 对话ID
     */
    @JsonProperty("convid")
    @Column(column = COLUMN_CONVERSATION_ID)
    String conversationId;
   
    /**
     * 消息策略
     */
    @JsonProperty("msg_policy")
    @Column(column = COLUMN_MSG_POLICY)
    int msgPolicy;


    /**
     * 等级id
     */
    @JsonProperty("grade_id")
    @Column(column = "_level_id")
    private int levelID = 0;


    /**
     * Not read from JSON. It is a persisted column changed only through setLastLevelID and
     * resetLastLevelID, and getUpgradeLevelInfo treats a value of zero or less as "nothing to
     * report".
     */
    @Column(column = "_last_level_id")
    private int lastLevelID = 0;


    /**
     * The persisted integer form of the message setting. The enum field below is not a column;
     * setGroupMessageConfig and setMessageConfig keep the two in step.
     */
    @Column(column = "_messageConfig")
    int messageConfigValue;
    /**
     * 群消息配置
     */
    GroupMessageConfig messageConfig;

    /**
     * Reads the same eight values in the same order that writeToParcel writes them. Any field
     * added to one side must be added to the other at the same position, or later values are read
     * into the wrong fields.
     */
    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            Group group = new Group();
            group.gid = source.readLong();
            group.groupNumber = source.readString();
            group.tag = source.readInt();
            group.grade = source.readInt();
            group.roleID = source.readInt();
            group.groupName = source.readString();
            group.conversationId = source.readString();
            group.uri = source.readString();
            return group;
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    /**
     * `uri` is taken at construction rather than at each call, so objects built before an account
     * switch keep the old value.
     */
    public Group() {
        uri = IMSDKGlobalVariable.getCurrentUri();
    }

    public Group(long gid) {
        this.gid = gid;
        uri = IMSDKGlobalVariable.getCurrentUri();
    }

    public Group(long gid, String name) {
        this.gid = gid;
        this.groupName = name;
        uri = IMSDKGlobalVariable.getCurrentUri(); 
    }

    /**
     * @param gid
     * @param name
     * @param messageConfig
     * @Deprecated
     *              本接口不再使用群消息配置参数
     */
    @Deprecated
    public Group(long gid, String name, GroupMessageConfig messageConfig) {
        // The messageConfig argument is not used: only the id, the name and the current uri are
        // set.
        this.gid = gid;
        this.groupName = name;
        uri = IMSDKGlobalVariable.getCurrentUri();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getRoleID() {
        return roleID;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    /** The group's new id, when a notification says it changed; a value that is not a number is ignored. */
    public void setMyGid(String gid) {
        try {
            this.gid = Long.parseLong(gid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /** My role in the group: the same value as roleID. */
    public void setMyRole(int roleID) {
        this.roleID = roleID;
    }

    /** A notice's remark and privacy (this and setPrivacy): nothing in the app reads them back, so they are not kept. */
    public void setComment(String comment) {
    }

    public void setPrivacy(boolean privacy) {
    }

    /**
     * 获取群ID
     *
     * @return 群ID
     */
    public long getGid() {
        return gid;
    }

    /**
     * 获取群名称
     *
     * @return 群名称
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * 获取群号
     *
     * @return 群号
     */
    public String getGno() {
        return groupNumber;
    }

    /**
     * 获取群组对话id
     *
     * @return 群组对话id
     */
    public String getConvid() {
        return conversationId;
    }

    /**
     * 拉取群组扩展信息
     *
     * @return 群组扩展信息map
     * @throws ResourceException
     */
    public Map<String, Object> getGroupExtInfo() throws ResourceException {
        // A network read each time it is called. It does not fill the cached `groupDetail` field,
        // which changes only through setGroupDetail.
        return GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri)
                .getGroupDetail(gid);
    }

    /**
     * 分页获取群成员
     *
     * @param offset
     *            偏移量
     * @param count
     *            得到数量
     * @return 群成员列表
     * @throws Exception
     */
    public List<GroupMember> getMembersByPage(int offset, int count) throws Exception {
        GroupOperator groupOperator =GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        ResultGetGroupMemberList resultGroupMemberList=groupOperator
                .getGroupMemberList(gid, offset, count);
        // Each fetched page is saved to the local database before it is returned, so the paged
        // read also refreshes the cache.
        groupOperator.dbSaveGroupMemberList(gid, resultGroupMemberList.getList());
        return resultGroupMemberList.getList();
    }

    /**
     * 获取所有群成员
     *
     * @return
     * @throws Exception 
     */
    public List<GroupMember> getMembersAll() throws Exception {
        // Fetches pages of 20 until a page is shorter than that. For example, 45 members give
        // pages of 20, 20 and 5. For exactly 40 members, a third request returns 0 items and stops
        // the loop. The merged list is saved in one call at the end.
        int offset = 0;
        final int count = 20;
        GroupOperator groupOperator =GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        List<GroupMember> groupMemberList = new ArrayList<GroupMember>();
        ResultGetGroupMemberList resultGroupMemberList ;
        do {
            resultGroupMemberList=groupOperator.getGroupMemberList(gid, offset, count);
            if(resultGroupMemberList!=null){
                groupMemberList.addAll(resultGroupMemberList.getList());
                offset+=count;
            }
        } while (resultGroupMemberList!=null&&resultGroupMemberList.getList().size()>=count);
        groupOperator.dbSaveGroupMemberList(gid, groupMemberList);
        return groupMemberList;
    }

    /**
     * 从数据库中获取所有群成员
     *
     * @return
     * @throws ResourceException
     */
    public List<GroupMember> getMembersAllFromDb() throws ResourceException {
        // Reads the local cache in pages of 20 and does not touch the network. The loop ends on a
        // null page, an empty page or a page shorter than 20. A short page is still added before
        // the loop stops.
        GroupOperator groupOperator =GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),
                uri);
        List<GroupMember> members = new ArrayList<>();
        List<GroupMember> iterator;
        int offset = 0;
        int count = 20;
        while (true) {
            iterator = groupOperator.getGroupMemberListDb(gid, offset, count);
            if (iterator != null) {
                if (iterator.size() > 0) {
                    members.addAll(iterator);
                    offset+=count;
                } else {
                    break;
                }
                if (iterator.size() < count) {
                    break;
                }
            } else {
                break;
            }
        }
        return members;
    }

    /**
     * 从数据库中获取群成员
     *
     * @return
     * @throws ResourceException
     */
    public List<GroupMember> getMembersFromDb(int offset, int count) throws ResourceException {
        // Invalid paging arguments return null rather than an empty list, and no operator is
        // created.
        if (offset < 0 || count <= 0) {
            return null;
        }

        GroupOperator groupOperator =GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        return groupOperator.getGroupMemberListDb(gid, offset, count);
    }

    /**
     * 从数据库中获取群成员
     *
     * @return
     */
    public GroupMember getGroupMemberByUid(String uid) {
        // Unlike the other member reads, this picks the operator from the current global uri
        // instead of this object's `uri` field, and looks the member up only in the local
        // database.
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
        return groupOperator.dbGetGroupMemberByUri(gid, uid);
    }

    /**
     * 邀请成员加入群组.
     * <p>
     * 注意：该功能需要群主或群管理员权限
     * </p>
     *
     * @param uRIs
     *            成员的URI列表
     * @return null表示邀请失败
     * @throws ResourceException
     */
    public Map<GroupJoinResultType, List<String>> inviteMembers(String... uRIs)
            throws ResourceException {
        long s = System.currentTimeMillis();
        ResultGroupInvite resultGroupInvite = null;
        GroupOperator mGroupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        resultGroupInvite = mGroupOperator.inviteGroup(gid, uRIs);
        long s1 = System.currentTimeMillis();
        LogUtils.i("imdev2  invite cost:" + (s1 - s));
        // A null result from inviteGroup makes the method return null, which the javadoc treats as
        // a failed invitation.
        if (resultGroupInvite != null) {
            if (resultGroupInvite.getAdded_uids() != null) {
                //获取邀请加群通知返回的加群id
                List<String> uuIds = resultGroupInvite.getAdded_uids();
                // Display names for the accepted uids are requested on a new thread through the
                // contact cache, so the caller does not wait for them. The subscription's output
                // is not used here.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        RxJavaUtils.safeSubscribe(ContactCache.getInstance().getDisplayNames(ContactCacheType.USER, uuIds.toArray(new String[uuIds.size()])));
                    }
                });
                thread.start();
            }
            // All three keys are always put in the map when the result is not null, but each value
            // is whatever list the server result held, so a value may be null.
            Map<GroupJoinResultType, List<String>> temp = new HashMap<GroupJoinResultType, List<String>>();
            temp.put(GroupJoinResultType.GroupJoinAccepted,
                    resultGroupInvite.getAdded_uids());
            temp.put(GroupJoinResultType.GroupJoinPendingApprove,
                    resultGroupInvite.getUnconfirmed());
            temp.put(GroupJoinResultType.GroupJoinRejected,
                    resultGroupInvite.getUnaccepted_uids());
            long s2 = System.currentTimeMillis();
            LogUtils.i("imdev2 total:" + (s2 - s));
            return temp;
        } else {
            return null;
        }
    }

    /**
     * 移除成员
     *
     * @param memberURI
     * @return true删除成功 false删除失败
     * @throws ResourceException
     */
    public boolean removeMember(String memberURI) throws ResourceException {
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        return groupOperator.removeGroupMember(gid, memberURI);
    }

    /**
     * 同意或拒绝加群请求（群管理员权限）
     *
     * @param group_request_id
     * @param isAgree
     * @return 请求发出后返回true
     * @throws ResourceException
     */
    public boolean approveMember(String group_request_id, boolean isAgree)
            throws ResourceException {
        // The boolean is sent as 1 for agree and 0 for refuse. The method returns true whenever
        // approveGroup returns without throwing.
        PatchGroupApproveCont patchGroupApproveCont=new PatchGroupApproveCont();
        if(isAgree){
            patchGroupApproveCont.setAgree(1);
        }else{
            patchGroupApproveCont.setAgree(0);
        }
        GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri).approveGroup(group_request_id,gid, patchGroupApproveCont);
        return  true;
    }


    /**
     * 获取群成员待审批列表
     */
    public List<GroupRequest> getGroupJoinRequestListByPage(int offset, int count) {
        // Reads the pending join requests for this group by page, passing offset and count
        // straight to the operator.
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        return groupOperator.getGroupJoinRequestListByPage(gid, offset, count);
    }

    /**
     * 设为群管理员
     *
     * @param uRIs
     * @return true :设置成功 false:设置失败
     * @throws ResourceException
     */
    public boolean addAdmins(String... uRIs) throws ResourceException {
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        boolean result = true;
        // Each given member is refreshed through GroupMember.reflashGroupMember only after the
        // server accepts the change. If the server refuses, nothing is refreshed and false is
        // returned.
        if (groupOperator.addGroupAdmin(gid,uRIs)) {
            for (String s : uRIs) {
                GroupMember.reflashGroupMember(gid,s);
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 取消管理员权限
     *
     * @param uri
     * @return true：取消成功 false：取消失败
     * @throws ResourceException
     */
    public boolean removeAdmin(String uri) throws ResourceException {
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), this.uri);
        boolean result = true;
        // The parameter `uri` hides the field, so the operator comes from `this.uri`, and the
        // parameter names the member who loses the admin role and is then refreshed.
        if (groupOperator.cancelGroupAdmin(gid, uri)) {
            GroupMember.reflashGroupMember(gid,uri);
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 移交群主
     *
     * @param uri
     * @return true：移交成功 false：移交失败
     * @throws ResourceException
     */
    public boolean transferGroupOwner(String uri) throws ResourceException {
        // The parameter uri hides the field, so the operator is chosen with this.uri and the
        // parameter names the new owner.
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), this.uri);
        // The two local updates below run only after the server confirms the transfer. Each one is
        // skipped when that member is not in the local cache, and a failed save is only printed.
        boolean isSuc = groupOperator.transferGroup(gid, uri);
        if (isSuc) {
            GroupMember newGroupOwner = groupOperator.dbGetGroupMemberByUri(gid,uri);
            if (newGroupOwner != null) {
                try {
                    // The cached role id of the member named by `uri` becomes 1.
                    newGroupOwner.setRoleId(1);
                    groupOperator.dbSaveOrUpdateGroupMember(newGroupOwner);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The current user's cached role id becomes 2. The member is found by the current
            // global uri, not by `this.uri`.
            GroupMember me = groupOperator.dbGetGroupMemberByUri(gid,IMSDKGlobalVariable.getCurrentUri());
            if (me != null) {
                try {
                    me.setRoleId(2);
                    groupOperator.dbSaveOrUpdateGroupMember(me);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuc;
    }


    /**
     * 发布群公告
     *
     * @param notice
     * @return 发布的群公告
     * @throws ResourceException
     */
    public GroupNotice postNotice(String notice) throws ResourceException {
        // The notice text is wrapped in a PostGroupNotice body. The notice the server returns is
        // handed back as is.
        PostGroupNotice postGroupNotice=new PostGroupNotice();
        postGroupNotice.setNotice(notice);
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        GroupNotice groupNotice = groupOperator.postGroupNotice(gid, postGroupNotice);
        return groupNotice;
    }

    /**
     * 修改群公告
     *
     * @param noticeID
     * @param notice
     * @throws ResourceException
     */
    public void modifyNotice(long noticeID, String notice) throws ResourceException {
        PostGroupNotice postGroupNotice=new PostGroupNotice();
        postGroupNotice.setNotice(notice);
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        groupOperator.modifyGroupNotice(gid, noticeID, postGroupNotice);
    }

    /**
     * 删除群公告
     *
     * @param noticeID
     * @param deleteActionType
     * @return GroupNotice
     * @throws ResourceException
     */
    public GroupNotice deleteNotice(long noticeID, String deleteActionType) throws ResourceException {
        // The delete action type travels in the notice text field of the body, so the same
        // PostGroupNotice class serves post, modify and delete.
        PostGroupNotice postGroupNotice=new PostGroupNotice();
        postGroupNotice.setNotice(deleteActionType);
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        return groupOperator.deleteGroupNotice(gid, noticeID, postGroupNotice);
    }

    /**
     * 分页获取群公告
     *
     * @param offset
     * @param count
     * @return 群公告列表
     */
    public ResultGetGroupNoticeList getNoticebyPage(int offset, int count) {
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        return groupOperator.getGroupNoticeList(gid, offset, count);
    }

    /**
     * 修改群详情
     *
     * @param params 更新参数
     * @return 更新后的详情
     * @throws Exception 
     */
    public Map<String, Object> modifyGroupDetail(Map<String, Object> params) throws Exception {
        // The server's reply is returned to the caller unchanged. When it is not null, the cached
        // group row also gets the new name and sequencers.
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        Map<String, Object> retMap = groupOperator.modifyGroupDetail(gid, params);

        if (retMap != null) {
            // String.valueOf turns a key that is missing from the reply into the four-letter text
            // "null", and that text is what gets stored.
            String name = String.valueOf(retMap.get("gname"));
            String fullSequencer = String.valueOf(retMap.get("full_sequencer"));
            String simpleSequencer = String.valueOf(retMap.get("simple_sequencer")) ;
            // Updates the row read from the database rather than this object, so this instance's
            // groupName and sequencers keep their old values.
            Group group = groupOperator.dbGetGroup(gid);
            group.groupName = name;
            group.fullSequencer = fullSequencer;
            group.simpleSequencer = simpleSequencer;
            groupOperator.dbSaveGroup(group);
        }
        return retMap;
    }

    public static final String COLUMN_TAG = "_tag";

    public static final String GROUP_NAME = "gname";

    public static final String COLUMN_GID = "_gid";

    public static final String COLUMN_SEQUENCER = "_sequencer";

    public static final String COLUMN_FULL_SEQUENCER = "_fullSequencer";

    public static final String COLUMN_GROUP_NAME = "_groupName";

    public static final String COLUMN_GROUP_NUMBER = "_gno";

    public static final String COLUMN_GRADE = "_grade";

    public static final String COLUMN_ROLE_ID = "_role_id";

    /** 最后角色刷新时间 **/
    public static final String COLUMN_ROLE_UPDATE_TIME = "_role_update_time";

    /** 默认角色系统 **/
    public static final String COLUMN_DEFAULT_ROLE_SYSTEM = "_default_role_system";

    public static final String COLUMN_CONVERSATION_ID = "_convid";

    public static final String COLUMN_MSG_POLICY = "_msg_policy";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in CREATOR: gid, groupNumber, tag, grade,
        // roleID, groupName, conversationId, uri.
        dest.writeLong(gid);
        dest.writeString(groupNumber);
        dest.writeInt(tag);
        dest.writeInt(grade);
        dest.writeInt(roleID);
        dest.writeString(groupName);
        dest.writeString(conversationId);
        dest.writeString(uri);
    }

    /**
     * 获取群消息配置
     * @return
     */
    public int getGroupMessageConfig() {
        return messageConfigValue;
    }

    /**
     * 设置群消息配置
     * @param messageConfigValue
     */
    public void setGroupMessageConfig(int messageConfigValue) {
        // Sets only local state and does not call the server. The enum is derived from the
        // integer, so getMessageConfig then returns the matching constant for this value.
        this.messageConfigValue = messageConfigValue;
        messageConfig  = GroupMessageConfig.getGroupMessageConfigByValue(messageConfigValue);
    }

    /**
     * 群消息配置获取，通过枚举类
     * @return
     */
    public GroupMessageConfig getMessageConfig() {
        return messageConfig;
    }

    public String getFullSequencer() {
        return fullSequencer;
    }

    public String getSequencer() {
        return simpleSequencer;
    }

    /**
     * 设置群消息接受信息
     *
     * @param groupMessageConfig
     * @return 设置成功返回该配置，设置失败返回null
     */
    public GroupMessageConfig setMessageConfig(GroupMessageConfig groupMessageConfig) {
        // The setting is sent to the server first. Only on success are the in-memory enum, its
        // integer value and the database row changed.
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        boolean isSuc = groupOperator.netModGroupMessageConfig(gid,uri,groupMessageConfig);
        if (isSuc) {
            messageConfig = groupMessageConfig;
            messageConfigValue = groupMessageConfig.getIntValue();
            groupOperator.dbModGroupMessageConf(gid,messageConfig);
        }else{
            // On failure the argument is replaced with null, so the caller gets null and the
            // object keeps its previous setting.
            groupMessageConfig = null;
        }
        return groupMessageConfig;
    }

    /**
     * 设置群组头像
     * @param fileName
     *              头像路径
     * @param context
     *              上下文信息
     * @param uploadListener
     *              上传回调
     * @throws Exception
     */
    public void setGroupAvatar(String fileName, Context context, IDataProcessListener uploadListener) throws Exception {
        // Nothing is uploaded when the avatar session is null, and the listener is not called in
        // that case.
        GroupFileSession groupFileSession = GroupHttpCom.getInstance().getGroupsAvatarSession(gid);
        // The remote file name comes from the group id. For gid 1001 the file is `1001.jpg`, and
        // the target is the session path followed by `/1001.jpg`.
        String avatarName = gid + ".jpg";

        if (groupFileSession != null) {
            Dentry dentry = new Dentry.DentryBuilder()
                    .setName(avatarName)
                    .setOtherName(avatarName)
                    .setScope(1)
                    .setPath(groupFileSession.getPath())
                    .build();

            ExtendUploadData extendUploadData = new ExtendUploadData();
            extendUploadData.setExpireDays(0);
            extendUploadData.setFilePath(groupFileSession.getPath() + "/" + avatarName);

            // The session string is parsed with UUID.fromString, which throws
            // IllegalArgumentException when the text is not in UUID form.
            dentry.upload(fileName, extendUploadData, context,
                    UUID.fromString(groupFileSession.getSession()), uploadListener);
        }
    }

    /**
     * 获取群类型
     *
     * @return 群标签
     */
    public int getTag() {
        return tag;
    }

    /**
     * 设置群详情
     * @param groupDetail
     */
    public void setGroupDetail(Map<String, Object> groupDetail) {
       this.groupDetail = groupDetail;
    }

    /**
     * 获取群组详情
     */
    public Map<String, Object> getGroupDetail() {
        return groupDetail;
    }

    /**
     * 获取群消息策略
     *
     * @return GroupMsgPolicy
     * @see GroupMsgPolicy
     */
    public GroupMsgPolicy getMsgPolicy() {
        // The stored integer is mapped to the enum on every call. This object keeps only the raw
        // value.
        return GroupMsgPolicy.getGroupMsgPolicyByValue(msgPolicy);
    }

    /**
     * 获取加群审批策略
     *
     * @return 审批策略，若返回null说明审批策略未配置
     * @throws Exception
     */
    public GroupJoinPolicy getJoinPolicy() throws Exception {
        // Null from the DAO, meaning no policy is configured, is passed back as null. Otherwise
        // the model is copied into a new GroupJoinPolicy.
        ModelGroupJoinPolicy modelGroupJoinPolicy = GroupJoinDaoManager.getJoinPolicy(String.valueOf(gid));
        GroupJoinPolicy groupJoinPolicy = null;
        if (modelGroupJoinPolicy != null) {
            groupJoinPolicy = new GroupJoinPolicy();
            groupJoinPolicy.setfromJoinPolicy(modelGroupJoinPolicy);
        }
        return groupJoinPolicy;
    }

    /**
     * 编辑加群审批策略
     *
     * @param groupJoinPolicy  审批策略
     * @return 申请加群审批策略
     */
    public GroupJoinPolicy modifyJoinPolicy(GroupJoinPolicy groupJoinPolicy) throws Exception {
        // The request is sent only when exactly one policy is given and it is marked selected. Any
        // other input, including null or an empty list, returns null without a network call.
        if (groupJoinPolicy == null || groupJoinPolicy.getJoinPolicys().size() != 1 ||
                !groupJoinPolicy.getJoinPolicys().get(0).isSelected()) {
            return null;
        }

        ModelModifyGroupJoinPolicyParam modelModifyGroupJoinPolicyParam = new ModelModifyGroupJoinPolicyParam();
        modelModifyGroupJoinPolicyParam.setFromJoinStrategy(groupJoinPolicy);

        ModelGroupJoinPolicy modelGroupJoinPolicy = GroupJoinDaoManager.modifyJoinPolicy(String.valueOf(gid),
                modelModifyGroupJoinPolicyParam);

        // The server's reply is converted the same way getJoinPolicy converts its model.
        GroupJoinPolicy policy = new GroupJoinPolicy();
        policy.setfromJoinPolicy(modelGroupJoinPolicy);
        return policy;
    }


    /**
     * 获取群邀请设置
     *
     * @return 群邀请设置，返回null说明未设置
     * @throws Exception
     */
    public Invitation getInvitation() throws Exception {
        // The numeric gid is passed as its decimal string, as in the other DAO calls.
        return GroupInvitationDaoManager.getInvitation(String.valueOf(gid));
    }

    /**
     * 编辑群邀请设置
     * @param modifyInvitationParam
     * @return 编辑后的邀请设置
     * @throws Exception
     */
    public Invitation modifyInvitation(ModifyInvitationParam modifyInvitationParam) throws Exception {
        return GroupInvitationDaoManager.modifyInvitation(String.valueOf(gid), modifyInvitationParam);
    }

    /**
     * 获取群邀请会话
     *
     * @throws Exception
     */
    public CsSession getInvitationCsSession() throws Exception {
        // The session is fetched synchronously, with gid turned into a string.
        return GroupInvitationDaoManager.getSession(gid + "");
    }

    /**
     * 获取群邀请会话
     */
    public Observable<CsSession> getInvitationSessionObservable() {
        // Nothing runs until subscription. The blocking getInvitationCsSession call then runs on
        // the subscriber's scheduler, and any exception is delivered as onError instead of being
        // thrown.
        return Observable.create(new Observable.OnSubscribe<CsSession>() {
            @Override
            public void call(Subscriber<? super CsSession> subscriber) {
                try {
                    subscriber.onNext(getInvitationCsSession());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
    /**
     * 比较对象，如果gid均一样，则认为是同一个group
     * @param obj
     * @return
     */
    @Override
    public boolean equals(Object obj) {
        // Only the class and gid are compared, so two objects for the same group are equal even
        // when names, roles or other fields differ.
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Group group = (Group) obj;

        // Two objects equal here also share a hash code, since hashCode is built from gid alone.
        return gid == group.gid;
    }

    /**
     * Folds the high 32 bits of gid into the low 32 bits with XOR. For gid 0x100000002 the halves
     * 1 and 2 give 3.
     */
    @Override
    public int hashCode() {
        // 高32位与低32位异或
        return (int) (gid ^ (gid >>> 32));
    }

    public long getRoleUpdateTime() {
        return roleUpdateTime;
    }

    public void setRoleUpdateTime(long roleUpdateTime) {
        this.roleUpdateTime = roleUpdateTime;
    }

    /**
     * 检查是否超过两天，如果超过两天，则判断为过期
     * @return
     */
    public boolean isRoleExpired() {
        // Two days is 172,800,000 ms. A roleUpdateTime of 0, for a role that was never cached,
        // gives a very large difference, so the role counts as expired.
        long diff = System.currentTimeMillis() - getRoleUpdateTime();
        return diff > 2 * 24 * 60 * 60 * 1000;
    }

    public void setDefaultRoleSystem(int defaultRoleSystem) {
        this.defaultRoleSystem = defaultRoleSystem;
    }
    /**
     * 获取自己在该群内的角色
     *
     * @return
     */
    public RoleInfo getMyRoleInfo() {
        // Looks up the role in the local database by this group's id and the roleID field, so it
        // reflects whatever roleID was last set or loaded.
        return GroupRoleManager.INSTANCE.getRoleInfoByIDFromDb(IMSDKGlobalVariable.getContext(), getGid(), getRoleID());
    }

    public int getLevelID() {
        return levelID;
    }

    public void setLevelID(int levelID) {
        this.levelID = levelID;
    }

    /**
     * 获取上次的等级id
     * @return
     */
    public int getLastLevelID(){
        return lastLevelID;
    }

    public void setLastLevelID(int gradeID){
        this.lastLevelID=gradeID;
    }

    /**
     * 获取更新后的level信息
     * @return
     */
    public Observable<GroupLevelInfo> getUpgradeLevelInfo(){
        // Only groups whose tag equals GroupTag.GROUP's value can report an upgrade. Any other tag
        // emits a single null item instead of an error.
        if(getTag()!=GroupTag.GROUP.getValue())
            return Observable.just((GroupLevelInfo)null);

        // A lastLevelID of zero or less means no earlier level was recorded, so null is emitted.
        // Otherwise the current level is looked up and emitted.
        if(getLastLevelID()<=0)
            return Observable.just((GroupLevelInfo)null);

        return getCurrentLevelInfo();
    }

   public Observable<GroupLevelInfo> getCurrentLevelInfo(){
       if(getTag()!=GroupTag.GROUP.getValue())
           return Observable.just((GroupLevelInfo)null);

       // The steps below run at subscription, not when this method is called. Non-GROUP tags were
       // already answered with null above.
       return Observable.create(new Observable.OnSubscribe<Integer>() {
           @Override
           public void call(Subscriber<? super Integer> subscriber) {
               // When no level id is known locally, the group is fetched from the network, its
               // level id is copied into this object, and this object is saved. A failed save is
               // ignored, so the in-memory level id is still used.
               if(getLevelID()<=0){
                   GroupOperator  groupOperator=GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),
                           IMSDKGlobalVariable.getCurrentUri());
                   Group tempGroup= groupOperator.getGroupFromNet(getGid());
                   setLevelID(tempGroup.getLevelID());
                   try {
                       groupOperator.dbSaveGroup(Group.this);
                   } catch (Exception e) {
                       //Do nothing
                   }
               }

               subscriber.onNext(getLevelID());
               subscriber.onCompleted();
           }
       })
       .flatMap(new Func1<Integer, Observable<GroupLevelInfo>>() {
           @Override
           public Observable<GroupLevelInfo> call(Integer o) {
               // Reads getLevelID() again instead of the emitted integer. Both hold the same value
               // unless another thread changes the field in between.
               return GroupManager.getInstance().getLevelFunction().getGroupLevelByID(IMSDKGlobalVariable.getContext(),getLevelID());
           }
       });
   }

    public Observable<Boolean> resetLastLevelID(){
       return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The field is cleared before the save, so after a DbException the object already
                // holds 0 even though onError is delivered and the row keeps the old value.
                setLastLevelID(0);
                GroupOperator groupOperator =GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),
                        IMSDKGlobalVariable.getCurrentUri());
                try {
                    groupOperator.dbSaveGroup(Group.this);
                } catch (DbException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Identity of a group (its id and conversation id), which observers get when the group itself is gone.
     */
    public static class GroupIdentity {
        /**
         * Both fields are final and set only in the constructor, so an instance carries a fixed
         * pair of group id and conversation id.
         */
        public final long gid;
        public final String conversationId;

        public GroupIdentity(long gid, String conversationId) {
            this.gid = gid;
            this.conversationId = conversationId;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
