/*
 * Makes the JoinPolicyView children of radioContainer behave as a radio group: the tapped one is
 * checked and every other policy view is unchecked. The fragment then records the tapped view as
 * selectedPolicyView and calls updateConditionStates.
 */
package com.nd.module_im.group.fragment;

import android.view.View;

import com.nd.module_im.group.views.groupJoin.JoinPolicyView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Checks the tapped policy, unchecks the others, and enables the conditions the policy allows.
 */
class PolicyClickListener implements View.OnClickListener {
    final GroupJoinPolicyFragment fragment;

    PolicyClickListener(GroupJoinPolicyFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        JoinPolicyView selected = (JoinPolicyView) v;
        for (int i = 0; i < fragment.radioContainer.getChildCount(); i++) {
            View child = fragment.radioContainer.getChildAt(i);
            // Children that are not policy views are skipped, so the container may hold other
            // views too.
            if (child instanceof JoinPolicyView) {
                ((JoinPolicyView) child).setChecked(child == selected);
            }
        }
        // Stored before updateConditionStates is called, so the new choice is already in place
        // when that method runs.
        fragment.selectedPolicyView = selected;
        fragment.updateConditionStates();
    }
}
