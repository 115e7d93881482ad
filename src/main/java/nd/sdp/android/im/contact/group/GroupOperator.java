package nd.sdp.android.im.contact.group;

import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.group.model.AidGroupDB;
import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.contact.group.model.GroupRequest;
import nd.sdp.android.im.contact.group.model.GroupSynRev;
import nd.sdp.android.im.contact.group.model.GroupUserConf;
import nd.sdp.android.im.contact.group.model.PatchGroupApproveCont;
import nd.sdp.android.im.contact.group.model.PostGroupNotice;
import nd.sdp.android.im.contact.group.model.RelatedGroup;
import nd.sdp.android.im.contact.group.model.RelatedGroupDB;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupNoticeList;
import nd.sdp.android.im.contact.group.model.ResultGroupInvite;
import nd.sdp.android.im.contact.group.model.ResultGroupMemberSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupSyn;
import nd.sdp.android.im.contact.group.model.ResultUserReq;
import nd.sdp.android.im.contact.group.model.UserConfirmGroupInviteesCont;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

/**
 * The groups of the current user: requests to the group service (net*, the verbs) and the local copy
 * (db*, *Db, *Local, sync times and revisions).
 */
public interface GroupOperator {

    // ---------------- groups ----------------

    GroupDetail createGroup(String groupName, String desc, GroupJoinRequestPolicy policy, List<String> members, int tag,
                            GroupMsgPolicy msgPolicy, String extraInfo) throws ResourceException;

    GroupDetail createGroup(String groupName, String desc, List<String> members, int tag, GroupMsgPolicy msgPolicy,
                            GroupJoinPolicy joinPolicy, String extraInfo) throws ResourceException;

    /** The group as the server has it, with my stored grade and role in it; null when it cannot be read. */
    Group getGroupFromNet(long gid);

    Map<String, Object> getGroupDetail(long gid) throws ResourceException;

    Map<String, Object> modifyGroupDetail(long gid, Map<String, Object> params) throws ResourceException;

    boolean dissolveGroup(long gid) throws ResourceException;

    List<Group> netGetGroupList(int offset, int limit) throws ResourceException;

    Group searchGroup(long gno) throws ResourceException;

    List<Group> searchGroupByKeyword(String keyword, int offset, int limit) throws ResourceException;

    List<Group> getRecomGroupList(long orgId, long uid) throws ResourceException;

    // ---------------- members ----------------

    ResultGetGroupMemberList getGroupMemberList(long gid, int offset, int limit) throws ResourceException;

    /** The member as the server has it; null when it cannot be read. */
    GroupMember getGroupMemberDetail(long gid, String uri);

    ResultGroupInvite inviteGroup(long gid, String[] uris) throws ResourceException;

    boolean removeGroupMember(long gid, String uri) throws ResourceException;

    boolean userQuitGroup(long gid, String uri) throws ResourceException;

    boolean addGroupAdmin(long gid, String[] uris) throws ResourceException;

    boolean cancelGroupAdmin(long gid, String uri) throws ResourceException;

    boolean transferGroup(long gid, String uri) throws ResourceException;

    ResultUserReq userJoinGroupReq(long gid, String reason) throws ResourceException;

    List<GroupRequest> getGroupJoinRequestListByPage(long gid, int offset, int limit);

    boolean approveGroup(String requestId, long gid, PatchGroupApproveCont cont) throws ResourceException;

    boolean userConfirmGroupInvitees(long gid, UserConfirmGroupInviteesCont cont) throws ResourceException;

    boolean netModGroupMessageConfig(long gid, String uri, GroupMessageConfig config);

    // ---------------- notices ----------------

    GroupNotice postGroupNotice(long gid, PostGroupNotice notice) throws ResourceException;

    GroupNotice modifyGroupNotice(long gid, long noticeId, PostGroupNotice notice) throws ResourceException;

    GroupNotice deleteGroupNotice(long gid, long noticeId, PostGroupNotice notice) throws ResourceException;

    ResultGetGroupNoticeList getGroupNoticeList(long gid, int offset, int limit);

    // ---------------- my settings ----------------

    GroupUserConf getGroupUserConf(String uri);

    GroupUserConf putGroupUserConf(String uri, GroupUserConf conf);

    // ---------------- related groups ----------------

    List<RelatedGroupDB> getRelatedGroups(int offset, int limit) throws ResourceException;

    boolean deleteRelatedGroup(long gid) throws ResourceException;

    void dbDeleteAndInsertRelatedGroup(List<RelatedGroupDB> groups, boolean deleteFirst) throws DbException;

    List<RelatedGroup> dbGetRelatedGroups(int offset, int limit) throws DbException;

    void dbDeleteRelatedGroup(long gid) throws DbException;

    RelatedGroup dbGetAidRelatedGroup(long messageId) throws DbException;

    List<RelatedGroup> dbGetAidRelatedGroups(int offset, int limit) throws DbException;

    void dbInsertAidRelatedGroup(AidGroupDB group) throws DbException;

    // ---------------- sync ----------------

    ResultGroupSyn getGroupSyn(String uri, long cursor, int limit) throws ResourceException;

    ResultGroupMemberSyn getGroupMemberSyn(long gid, long cursor, int limit) throws ResourceException;

    GroupSynRev getGroupSynRev(String uri) throws ResourceException;

    GroupSynRev getGroupSynInfoRev(String gid) throws ResourceException;

    long getGroupSynRevLocal();

    void saveGroupSynRev(long rev);

    long getGroupMemberSynRevLocal(long gid);

    void saveGroupMemberSynRev(long gid, long rev);

    long getGroupSynTime();

    void saveGroupSynTime(long time);

    long getGroupLevelSynTime();

    void saveGroupLevelSynTime(long time);

    // ---------------- local copy ----------------

    void dbSaveGroup(Group group) throws DbException;

    void dbDeleteGroup(long gid) throws DbException;

    Group dbGetGroup(long gid);

    Group dbGetGroup(String conversationId);

    List<Group> dbGetGroupList(int offset, int limit);

    List<Group> dbGetRecentGroups();

    List<Group> dbSearchGroup(GroupTag tag, String keyword, int offset, int limit);

    List<Group> getGroupByTagDb(GroupTag tag) throws DbException;

    List<Group> getAllGroupDb() throws DbException;

    void dbModGroupMessageConf(long gid, GroupMessageConfig config);

    void dbSaveGroupMemberList(long gid, List<GroupMember> members);

    void dbSaveOrUpdateGroupMember(GroupMember member);

    void dbDeleteGroupMember(long gid, String uri) throws DbException;

    GroupMember dbGetGroupMemberByUri(long gid, String uri);

    List<GroupMember> getGroupMemberListDb(long gid, int offset, int limit);
}
