/*
 * Builds one JoinConditionView for each join condition inside the fragment's check container. It
 * runs from that container's message queue, on the UI thread. Conditions already marked selected
 * are cloned into the fragment's baseline list, which isChanged later compares against, and their
 * views become the current selection. Every view shares the fragment's condition click listener.
 * After all views are added, the fragment enables or disables them according to the chosen policy.
 */
package com.nd.module_im.group.fragment;

import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.group.views.groupJoin.JoinConditionView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.utils.cloneUtils.ObjectCloner;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinCondition;

class ConditionViewAdder implements Runnable{
    final GroupJoinPolicyFragment fragment;
    final List conditions;
    ConditionViewAdder(GroupJoinPolicyFragment fragment, List conditions) {
        this.fragment = fragment;
        this.conditions = conditions;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        for (int i = 0; i < conditions.size(); i++) {
            final IJoinCondition c = (IJoinCondition) conditions.get(i);
            final JoinConditionView cv = new JoinConditionView(fragment.getActivity());
            cv.setData(c);
            if (c.isSelected()) {
                try {
                    // The clone gives the baseline a separate object from the one handed to the
                    // view. If cloning fails, the condition is left out of the baseline but its
                    // view is still selected.
                    fragment.selectedConditions.add(ObjectCloner.cloneObject(c));
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }

                fragment.selectedConditionViews.add(cv);
            }
            cv.setOnClickListener(fragment.conditionClickListener);
            fragment.conditionViews.add(cv);
            fragment.checkContainer.addView(cv);
            // Every condition except the last is followed by a dark divider and the last gets a
            // light one, so three conditions yield dark, dark, light.
            if (i != conditions.size() - 1) {
                View divider = fragment.inflater.inflate(R.layout.im_chat_list_item_group_join_divider_dark, null);
                fragment.checkContainer.addView(divider);
            } else {
                View divider =  fragment.inflater.inflate(R.layout.im_chat_list_item_group_join_divider_light, null);
                fragment.checkContainer.addView(divider);
            }
        }

        // This returns early without changing anything while selectedPolicyView is still null,
        // that is, before PolicyViewAdder has found a selected policy.
        fragment.updateConditionStates();
    }
}
