/*
 * Static helpers for groups. They find groups in lists and check their department tag, and build
 * department-icon prefixes as spannable text. They also map join policies to strings, find or load
 * group members locally and then through fallback calls, set member sort keys and check
 * burn-after-reading groups and messages. Two methods return Observables: one for all my groups
 * through AllGroupsCallable, one for department groups through DepartmentGroupsOnSubscribe.
 * getAllGroups is the only instance method, so the shared instance is needed only for that call.
 */
package com.nd.module_im.group.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.widget.IconSpan;
import com.nd.module_im.group.error.ErrorMessageUtil;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * 群相关的工具类
 */
public final class GroupUtils {

    public GroupUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static final GroupUtils INSTANCE = new GroupUtils();

    public static GroupUtils getInstance() {
        return INSTANCE;
    }

    /**
     * All my stored groups; each subscription reads the database again.
     */
    public Observable<List<Group>> getAllGroups() {
        return Observable.fromCallable(new AllGroupsCallable());
    }

    /**
     * 是否是社区（部门）群：gid 在列表中且是部门群
     */
    public static boolean isCommunityGroup(long gid, List<Group> groups) {
        // Null or empty list gives false. The first entry with a matching gid decides, so a
        // matching non-department group returns false.
        if (!ParamUtils.isListEmpty(groups)) {
            for (Group group : groups) {
                if (gid == group.getGid()) {
                    return group.getTag() == GroupTag.DEPARTMENT.getValue();
                }
            }
        }
        return false;
    }

    public static CharSequence getGroupDisplayName(Group group) {
        if (group == null) {
            return null;
        }
        return prependDepartmentTag(group.getGroupName(), group);
    }

    public static CharSequence prependDepartmentTag(CharSequence name, Group group) {
        if (group == null) {
            return null;
        }
        final CharSequence tag = buildDepartmentTag(group);
        if (tag == null) {
            return name;
        } else {
            // The tag is inserted at index 0, so "Dev" becomes "# Dev" with the icon span over the
            // '#'.
            SpannableStringBuilder result = new SpannableStringBuilder(name);
            result.insert(0, tag);
            return result;
        }

    }

    public static CharSequence buildDepartmentTag(Group group) {
        if (group != null && group.getTag() == GroupTag.DEPARTMENT.getValue()) {
            IconSpan span = new IconSpan(AppFactory.instance().getApplicationContext()
                    , R.drawable.chat_icon_department_group);
            // The span covers only index 0, the '#'; the trailing space stays plain text between
            // the icon and the name.
            SpannableStringBuilder departmentTag = new SpannableStringBuilder("# ");
            departmentTag.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return departmentTag;
        }

        return null;
    }

    public static CharSequence getDepartmentTagByGid(String gid) {
        // A non-numeric gid throws NumberFormatException. A group missing locally gives a null
        // group, and so the "" result below.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(gid));
        CharSequence tag = buildDepartmentTag(group);

        return tag == null ? "" : tag;
    }

    public static String getJoinPolicyText(GroupJoinRequestPolicy groupJoinRequestPolicy, Context context) {
        String string = "";
        // A null policy makes the enum switch throw NullPointerException. Values not listed give
        // "".
        switch (groupJoinRequestPolicy) {
            case MANUAL_GRANT:
                string = context.getString(R.string.im_chat_administrator_grant);
                break;
            case AUTOMATIC_GRANT:
                // 自动同意
                string = context.getString(R.string.im_chat_agree_to_join);
                break;
            case AUTOMATIC_REJECT:
                // 自动拒绝
                string = context.getString(R.string.im_chat_reject_request);
                break;
            default:
                break;
        }
        return string;
    }


    /**
     * 判断是否是ResourceNotFound异常
     *
     * @param throwable IMSDKserver相关的异常
     * @param context   Context
     * @return 判断是否是ResourceNotFound异常
     */
    public static boolean isRequestNotFound(Throwable throwable, Context context) {
        // Detection compares the localized error message text, with an empty default, against the
        // localized not-found string.
        String errorText = ErrorMessageUtil.getErrorMessage(throwable, "");
        return errorText.equals(context.getString(R.string.IMG_REQUEST_NOT_FOUND));
    }


    /**
     * 加载群成员(最多100个)
     */
    public static List<GroupMember> loadGroupMembers(long gid, long dayOfAbsent) throws Exception {
        // Caps the count at 100 (250 becomes 100). It is used as the count for both the database
        // read and the fallback.
        if (dayOfAbsent > 100) dayOfAbsent = 100;

        List<GroupMember> members = null;
        Group group = _IMManager.instance.getMyGroups().getGroup(gid);

        // An unknown gid returns null, not an empty list.
        if (group != null) {
            members = group.getMembersFromDb(0, (int) dayOfAbsent);
            // Falls back to getMembersByPage with the same range only when the database gives null
            // or nothing.
            if (members == null || members.size() <= 0) {
                members = group.getMembersByPage(0, (int) dayOfAbsent);
            }
        }
        return members;
    }


    /**
     * 返回一个人
     */
    public static GroupMember findGroupMember(long gid, String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        // Tries the local record first and reloads only when none is found; empty uid gives null.
        GroupMember member = findLocalMember(gid, uid);

        if (member == null) {
            member = reloadMember(gid, uid);
        }

        return member;
    }

    /**
     * 寻找本地的成员信息
     */
    public static GroupMember findLocalMember(long gid, String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        // Builds a new Group from the gid instead of looking up the stored group, and queries the
        // member on it.
        Group group = new Group(gid);
        return group.getGroupMemberByUid(uid);
    }

    /**
     * 重新获取成员
     */
    public static GroupMember reloadMember(long gid, String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        GroupMember member = GroupMember.reflashGroupMember(gid, uid);
        return member;
    }

    public static void setMemberDisplayName(GroupMember member, String displayName) {
        // Names whose first character is Chinese are stored as their pinyin. Null, empty
        // or other names are stored unchanged.
        if (!TextUtils.isEmpty(displayName) && com.github.stuxuhai.jpinyin.ChineseHelper.isChinese(displayName.charAt(0))) {
            member.setNameSimpleSequencer(PinyinComparator.toPinyin(displayName));
        } else {
            member.setNameSimpleSequencer(displayName);
        }
    }

    /**
     * 寻找指定的成员的索引
     */
    public static int indexOfMemberUri(List<GroupMember> members, String uri) {
        // Linear scan returning the first matching index, or -1. A null uri argument never
        // matches.
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getUri().equals(uri)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 是否是阅后即焚的房间
     */
    public static boolean isBurnGroup(long gid) {
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
        // A group missing locally counts as not burn-after-reading.
        return group != null && group.getMsgPolicy() == GroupMsgPolicy.Burn;
    }

    /**
     * 判断是否存在这个群
     */
    public static boolean containsGroup(long gid, List<Group> groups) {
        // Null or empty list gives false; duplicates do not matter since the first match returns.
        if (!ParamUtils.isListEmpty(groups)) {
            for (Group group : groups) {
                if (gid == group.getGid()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static Observable<List<Group>> createDepartmentGroupsObservable() {
        // Each subscription runs the database read again on the subscribing thread.
        return Observable.create(new DepartmentGroupsOnSubscribe());
    }

    /**
     * 判断当前消息是否为阅后即焚的消息
     *
     * @param message 当前消息
     * @return true:阅后即焚消息
     */
    public static boolean isBurnGroupMessage(ISDPMessage message) {
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        if (!ConversationUtils.isGroupConversation(conversation)) {
            return false;
        }

        // For group conversations the chatter URI is parsed as the numeric gid; a non-numeric URI
        // throws NumberFormatException.
        return isBurnGroup(Long.parseLong(conversation.getChatterURI()));
    }
}
