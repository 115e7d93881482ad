package com.nd.module_im.group.presenter.impl;

import android.text.TextUtils;

import com.nd.android.mycontact.util.UserNames;
import com.nd.im.contactscache.FlaggedValue;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.functions.Func1;

/**
 * Gives each member a display name: a non-empty note wins; otherwise the cached user's full
 * nickname, then the lower-case full name, then the member uri.
 */
class GroupMemberBasePresenter$3$1
        implements Func1<List<FlaggedValue<User>>, GroupMemberBasePresenter.GetGroupMemberResult> {
    final GroupMemberBasePresenter$3 enclosing;
    final GroupMemberBasePresenter.GetGroupMemberResult result;

    GroupMemberBasePresenter$3$1(GroupMemberBasePresenter$3 enclosing, GroupMemberBasePresenter.GetGroupMemberResult result) {
        this.enclosing = enclosing;
        this.result = result;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GroupMemberBasePresenter.GetGroupMemberResult call(List<FlaggedValue<User>> flaggedUsers) {
        // Keyed by uid text, e.g. uid 123 -> "123"; a member finds its user only if its uri equals
        // that key. A null list leaves the map empty.
        Map hashMap = new HashMap();
        if (flaggedUsers != null) {
            for (FlaggedValue<User> flaggedUser : flaggedUsers) {
                User user = (User) flaggedUser.second;
                hashMap.put("" + user.getUid(), user);
            }
        }
        Iterator iterator = result.groupMembers.iterator();
        while (iterator.hasNext()) {
            GroupMember member = (GroupMember) iterator.next();
            String name = member.getNote();
            if (!TextUtils.isEmpty(name)) {
                GroupUtils.setMemberDisplayName(member, name);
            } else {
                User user = (User) hashMap.get(member.getUri());
                if (user != null) {
                    name = user.getNickNameFull();
                    if (TextUtils.isEmpty(name)) {
                        name = UserNames.getLowerFullName(user);
                    }
                }
                // Also reached when the member's user is missing from the cache.
                if (TextUtils.isEmpty(name)) {
                    name = member.getUri();
                }
                member.setNameSimpleSequencer(name);
            }
        }
        return result;
    }
}
