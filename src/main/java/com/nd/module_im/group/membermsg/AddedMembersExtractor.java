/*
 * Turns a list of string-keyed display-name pairs into the list of their DisplayNameResult values.
 * GroupMemberAddedPresenter applies it through map on the members' name lookup, before the names
 * are combined with the operator's name.
 */
package com.nd.module_im.group.membermsg;

import android.support.v4.util.Pair;

import com.nd.im.contactscache.DisplayNameResult;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class AddedMembersExtractor implements Func1<List<Pair<String, DisplayNameResult>>, List<DisplayNameResult>> {
    final GroupMemberAddedPresenter owner;

    AddedMembersExtractor(GroupMemberAddedPresenter groupMemberAddedPresenter) {
        owner = groupMemberAddedPresenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<DisplayNameResult> call(List<Pair<String, DisplayNameResult>> displayNames) {
        return extractSecondValues(displayNames);
    }

    public List<DisplayNameResult> extractSecondValues(List<Pair<String, DisplayNameResult>>
                                                               displayNames) {
        List<DisplayNameResult> namesList = new ArrayList<>();
        // The string keys are dropped and the input order is kept. An empty input list gives an
        // empty result.
        for (Pair<String, DisplayNameResult> displayName : displayNames) {
            namesList.add(displayName.second);
        }
        return namesList;
    }
}
