/*
 * Keeps a de-duplicated list of member identifiers chosen for a group action, along with a type
 * code and a maximum count, and announces each add or remove on an Rx stream as a pair of (1 =
 * added or 2 = removed, identifier). Callers read the list, subscribe to getChanges for
 * incremental updates, and ask canManage whether the current user's role in a group allows the
 * action for this type.
 */
package com.nd.module_im.group.bean;

import android.content.Context;
import android.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

public class GroupMemberManager {

    private List<String> members;
    private int type = 0;
    private int maxCount;

    /**
     * Hot subject: a subscriber sees only events emitted after it subscribes, and never the
     * initial members.
     */
    private PublishSubject<Pair<Integer, String>> changes = PublishSubject.create();

    /**
     * GroupMemberManager
     *
     * @param t    0=全部成员, 1=管理员，2=只有群创建者
     * @param initialMembers
     * @param max            可选成员最大数
     */
    public GroupMemberManager(int t,
                              List<String> initialMembers,
                              int max) {
        members = new ArrayList<>();

        type = t;

        // Initial members are copied in without emitting, and any duplicates they contain are
        // kept.
        members.addAll(initialMembers);

        maxCount = max;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<Pair<Integer, String>> getChanges() {
        return changes;
    }

    public boolean containsMember(String m) {
        return members.contains(m);
    }

    public void addMember(String toMember) {
        // Repeated adds and removes of absent members are ignored, so each emitted event matches a
        // real change to the list.
        if (!members.contains(toMember)) {
            members.add(toMember);
            changes.onNext(Pair.create(1, toMember));
        }
    }

    public void removeMember(String fromMember) {
        if (members.contains(fromMember)) {
            members.remove(fromMember);
            changes.onNext(Pair.create(2, fromMember));
        }
    }

    public List<String> getMembers() {
        return members;
    }

    public int getType() {
        return type;
    }

    public boolean canManage(Group group, Context context) {
        // Type 0 needs no role check. Types 1 and 2 need the user's role, and a missing role
        // denies. For example, type 1 with a non-owner whose role reports isAllowOperateGroupAD
        // gives true, and any type other than 0 to 2 gives false.
        if (getType() == 0) {
            return true;
        }

        RoleInfo role = group.getMyRoleInfo();
        if (role == null) {
            return false;
        }

        if (getType() == 1) {
            return role.isOwner() || role.isAllowOperateGroupAD();
        } else if (getType() == 2) {
            return role.isOwner();
        }

        return false;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
