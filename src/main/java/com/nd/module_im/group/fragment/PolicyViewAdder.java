/*
 * Builds one JoinPolicyView for each join policy in the fragment's radio container, running from
 * that container's message queue. A policy marked selected becomes both the fragment's baseline
 * selectedPolicy, as a clone, and its selectedPolicyView; if several are marked, the last one
 * wins. All views share the fragment's policy click listener.
 */
package com.nd.module_im.group.fragment;

import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.group.views.groupJoin.JoinPolicyView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.utils.cloneUtils.ObjectCloner;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

class PolicyViewAdder implements Runnable {
    final GroupJoinPolicyFragment fragment;
    final List policies;
    PolicyViewAdder(GroupJoinPolicyFragment fragment, List policies) {
        this.fragment = fragment;
        this.policies = policies;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void run() {
        for (int i = 0; i < policies.size(); i++) {
            final IJoinPolicy p = (IJoinPolicy) policies.get(i);
            final JoinPolicyView pv = new JoinPolicyView(fragment.getActivity());
            pv.setData(p);

            if (p.isSelected()) {
                try {
                    // If cloning fails, the baseline is not set here, while the view is still
                    // recorded as selected.
                    fragment.selectedPolicy = ObjectCloner.cloneObject(p);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                fragment.selectedPolicyView = pv;
            }
            pv.setOnClickListener(fragment.policyClickListener);
            fragment.radioContainer.addView(pv);

            // A dark divider separates each pair of entries, and a light one follows the last
            // entry.
            if (i != policies.size() - 1) {
                View divider = fragment.inflater.inflate(R.layout.im_chat_list_item_group_join_divider_dark, null);
                fragment.radioContainer.addView(divider);
            } else {
                View divider =  fragment.inflater.inflate(R.layout.im_chat_list_item_group_join_divider_light, null);
                fragment.radioContainer.addView(divider);
            }

        }
    }
}
