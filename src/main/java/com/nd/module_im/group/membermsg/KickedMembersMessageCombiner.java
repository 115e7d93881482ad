/*
 * Combines the kicked members' display names with the operator's display name into a flag and text
 * pair. It is the combineLatest combiner set up by GroupMemberKickedPresenter, and it calls back
 * into that presenter to join the names and check the flags.
 */
package com.nd.module_im.group.membermsg;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.DisplayNameResult;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func2;

class KickedMembersMessageCombiner implements Func2<List<DisplayNameResult>, DisplayNameResult, Pair<Boolean,
        CharSequence>> {
    final GroupMemberKickedPresenter owner;
    final Context context;

    KickedMembersMessageCombiner(GroupMemberKickedPresenter groupMemberKickedPresenter,
                                 Context context) {
        owner = groupMemberKickedPresenter;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(List<DisplayNameResult> displayNames, DisplayNameResult operatorName) {
        return toKickedPair(displayNames, operatorName);
    }

    public Pair<Boolean, CharSequence> toKickedPair(List<DisplayNameResult> displayNames,
                                                    DisplayNameResult operatorPair) {
        CharSequence namesBuf = owner.joinNames(displayNames);
        String operatorName = operatorPair.second.toString();
        // The flag is true only if the operator's result and every member's result have a true
        // first value.
        boolean nFlagValue = operatorPair.first && owner.allFlagsTrue(displayNames);
        // The format arguments are the operator's name, then the comma-joined member names. No
        // has_more ellipsis is added here, unlike the added message.
        return Pair.create(nFlagValue, context.getString(R
                .string.im_chat_group_member_removed_kick_role,
                operatorName, namesBuf));
    }
}
