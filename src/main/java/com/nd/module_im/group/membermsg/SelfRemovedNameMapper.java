/*
 * Formats the self-removed message for each operator display-name result. It holds the group id
 * and name resolved by GroupSelfRemovedPresenter. The pair keeps the operator result's flag, and
 * the text gets the operator's name and the group name.
 */
package com.nd.module_im.group.membermsg;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.DisplayNameResult;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.core.IMSDKGlobalVariable;

import rx.functions.Func1;

class SelfRemovedNameMapper implements Func1<DisplayNameResult, Pair<Boolean, CharSequence>> {
    final GroupSelfRemovedPresenter owner;
    final String groupId;
    final Context context;
    final String groupName;

    SelfRemovedNameMapper(GroupSelfRemovedPresenter groupSelfRemovedPresenter, String gid,
                          Context context, String gname) {
        owner = groupSelfRemovedPresenter;
        groupId = gid;
        this.context = context;
        groupName = gname;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(DisplayNameResult operatorName) {
        return toSelfRemovedPair(operatorName);
    }

    public Pair<Boolean, CharSequence> toSelfRemovedPair(DisplayNameResult operatorPair) {
        String operatorName = operatorPair.second.toString();
        GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri())
                .dbGetGroup(groupId);
        // The format arguments are the operator's name, then the group name. When
        // GroupSelfRemovedPresenter builds this mapper, groupName is the group id wherever the
        // message had no name.
        return Pair.create(operatorPair.first, context.getString(R.string
                .im_chat_group_member_removed_self_role, operatorName, groupName));
    }
}
