/*
 * Runs with the result Intent of the condition-editing screen. It writes the returned
 * IJoinCondition into the condition row at fragment.clickedPosition, checks that row and adds it
 * to selectedConditionViews. clickedPosition is the index that ConditionClickListener records when
 * a row is tapped.
 */
package com.nd.module_im.group.fragment;

import android.content.Intent;

import com.nd.module_im.group.views.groupJoin.JoinConditionView;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinCondition;

/**
 * Applies a condition edited on another screen (extra "join_condition") to the condition row that
 * was tapped last, and checks it.
 */
class ActivityResultHandler implements Runnable {
    final GroupJoinPolicyFragment fragment;
    final Intent data;

    ActivityResultHandler(GroupJoinPolicyFragment fragment, Intent data) {
        this.fragment = fragment;
        this.data = data;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // A null result, or a position outside the list (indexOf gives -1 for a view it doesn't
        // hold), changes nothing.
        if (data == null || fragment.clickedPosition < 0
                || fragment.clickedPosition >= fragment.conditionViews.size()) {
            return;
        }
        Serializable extra = data.getSerializableExtra("join_condition");
        // An extra that is missing or of another type is ignored.
        if (extra instanceof IJoinCondition) {
            JoinConditionView view = fragment.conditionViews.get(fragment.clickedPosition);
            view.setData((IJoinCondition) extra);
            view.setChecked(true);
            // The contains check keeps the selected list free of duplicates when the row was
            // already checked.
            if (!fragment.selectedConditionViews.contains(view)) {
                fragment.selectedConditionViews.add(view);
            }
        }
    }
}
