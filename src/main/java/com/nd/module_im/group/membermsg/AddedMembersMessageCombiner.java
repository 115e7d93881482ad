/*
 * Builds the chat text for a members-added system message once both the added members' names and
 * the operator's name are known. GroupMemberAddedPresenter uses it as the combineLatest combiner,
 * so it runs again each time either lookup emits. The names come from the owner's joinNames, and
 * the flag comes from the operator's flag ANDed with allFlagsTrue. The message root, type and
 * operator uri captured at construction pick the string resource.
 */
package com.nd.module_im.group.membermsg;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.DisplayNameResult;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import org.json.JSONObject;

import rx.functions.Func2;

class AddedMembersMessageCombiner implements Func2<List<DisplayNameResult>, DisplayNameResult,
        Pair<Boolean, CharSequence>> {
    final GroupMemberAddedPresenter owner;
    final JSONObject root;
    final int addType;
    final String operatorUri;
    final Context context;

    AddedMembersMessageCombiner(GroupMemberAddedPresenter groupMemberAddedPresenter, JSONObject
            root, int addType, String
                                        operatorUri, Context context) {
        owner = groupMemberAddedPresenter;
        this.root = root;
        this.addType = addType;
        this.operatorUri = operatorUri;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(List<DisplayNameResult> displayNames, DisplayNameResult operatorName) {
        return combineToPair(displayNames, operatorName);
    }

    public Pair<Boolean, CharSequence> combineToPair(List<DisplayNameResult> displayNames, DisplayNameResult operatorPair) {
        CharSequence namesBuf = owner.joinNames(displayNames);
        String operatorName = operatorPair.second.toString();
        // The flag is true only when the operator's result and every member's result have a true
        // first value. With no members, the flag follows the operator's value alone.
        boolean nFlagValue = operatorPair.first && owner.allFlagsTrue(displayNames);
        // optInt gives 0 when has_more is absent, so the ellipsis is added only for an explicit 1.
        // For example, Ann,Bob becomes Ann,Bob...
        boolean hasMore = root.optInt("has_more") == 1;
        if (hasMore) {
            StringBuilder more = new StringBuilder(namesBuf);
            more.append("...");
            namesBuf = more;
        }
        // Type 1 with the current user as operator uses the invite-me text with the names only.
        // Type 1 with another operator uses the invite text with the operator name, then the
        // names. Any other type, including a missing one read as 0, uses the plain added text with
        // the names.
        return addType == 1 ? operatorUri != null && operatorUri.equals(IMGlobalVariable.getCurrentUri()) ? Pair
                .<Boolean,
                        CharSequence>create(nFlagValue, context.getString
                        (R.string
                                .im_chat_group_member_added_invite_me, namesBuf))
                : Pair
                .<Boolean,
                        CharSequence>create(nFlagValue, context.getString
                        (R.string.im_chat_group_member_added_invite, operatorName,
                                namesBuf))
                : Pair
                .<Boolean, CharSequence>create(nFlagValue, context
                        .getString(R.string.im_chat_group_member_added,
                                namesBuf));
    }
}
