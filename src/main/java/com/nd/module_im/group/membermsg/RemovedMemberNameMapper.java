/*
 * Turns the operator's display-name result into the flag and text pair for a member-removed
 * message. GroupMemberRemovedPresenter maps its operator lookup through this class.
 */
package com.nd.module_im.group.membermsg;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.DisplayNameResult;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class RemovedMemberNameMapper implements Func1<DisplayNameResult, Pair<Boolean, CharSequence>> {
    final GroupMemberRemovedPresenter owner;
    final Context context;

    RemovedMemberNameMapper(GroupMemberRemovedPresenter groupMemberRemovedPresenter, Context context) {
        owner = groupMemberRemovedPresenter;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(DisplayNameResult operatorName) {
        return toRemovedPair(operatorName);
    }

    public Pair<Boolean, CharSequence> toRemovedPair(DisplayNameResult operatorPair) {
        // The operator's name is converted with toString, so the resource text gets a plain
        // string.
        String operatorName = operatorPair.second.toString();
        // The result's flag is passed through unchanged; no member flags take part.
        return Pair.create(operatorPair.first, context.getString(R.string
                .im_chat_group_member_removed, operatorName));
    }
}
