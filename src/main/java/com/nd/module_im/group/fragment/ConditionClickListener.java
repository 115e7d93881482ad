/*
 * Handles taps on the join-condition rows of GroupJoinPolicyFragment. It records the tapped row's
 * index in clickedPosition, which ActivityResultHandler later uses, flips the row's checked state
 * and mirrors that state in selectedConditionViews.
 */
package com.nd.module_im.group.fragment;

import android.view.View;

import com.nd.module_im.group.views.groupJoin.JoinConditionView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Toggles the tapped condition while conditions are enabled, and keeps the list of checked ones.
 */
class ConditionClickListener implements View.OnClickListener {
    final GroupJoinPolicyFragment fragment;

    ConditionClickListener(GroupJoinPolicyFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        JoinConditionView view = (JoinConditionView) v;
        // A disabled row is left unchanged, and clickedPosition keeps its old value.
        if (!view.isEnabled()) {
            return;
        }
        fragment.clickedPosition = fragment.conditionViews.indexOf(view);
        boolean checked = !view.isChecked();
        view.setChecked(checked);
        if (checked) {
            // Guarded against duplicates, as in ActivityResultHandler.
            if (!fragment.selectedConditionViews.contains(view)) {
                fragment.selectedConditionViews.add(view);
            }
        } else {
            fragment.selectedConditionViews.remove(view);
        }
    }
}
