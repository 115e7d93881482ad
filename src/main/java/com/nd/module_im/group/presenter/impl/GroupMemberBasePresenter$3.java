package com.nd.module_im.group.presenter.impl;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Observable;
import rx.functions.Func1;

/**
 * Looks up the users of all members in the contact cache with one call, passing the uris in
 * member-list order, and then names the members.
 */
class GroupMemberBasePresenter$3
        implements Func1<GroupMemberBasePresenter.GetGroupMemberResult, Observable<GroupMemberBasePresenter.GetGroupMemberResult>> {
    final GroupMemberBasePresenter presenter;

    GroupMemberBasePresenter$3(GroupMemberBasePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<GroupMemberBasePresenter.GetGroupMemberResult> call(GroupMemberBasePresenter.GetGroupMemberResult result) {
        String[] uris = new String[result.groupMembers.size()];
        int size = result.groupMembers.size();
        for (int i = 0; i < size; i++) {
            uris[i] = ((GroupMember) result.groupMembers.get(i)).getUri();
        }
        return ContactCacheManagerProxy.getInstance().<User>getContacts(ContactCacheType.USER, uris).map(new GroupMemberBasePresenter$3$1(this, result));
    }
}
