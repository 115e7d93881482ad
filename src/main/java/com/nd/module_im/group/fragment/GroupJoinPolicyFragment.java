/*
 * Fragment that lets the user pick one group join policy and a set of join conditions from a
 * GroupJoinPolicy passed in its arguments. onActivityCreated reads the policy from the arguments
 * or from saved state, then posts two runnables that fill the radio and check containers. Those
 * runnables record the initially selected policy and conditions as a baseline. Click listeners and
 * ActivityResultHandler change the selection fields, which getPolicy and isChanged read. The
 * policy reaches the fragment only through the bundle built by newInstance or through saved state.
 */
package com.nd.module_im.group.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.skin.base.BaseFragment;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.group.views.groupJoin.JoinConditionView;
import com.nd.module_im.group.views.groupJoin.JoinPolicyView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinCondition;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy.PayJoinPolicy;

public class GroupJoinPolicyFragment extends BaseFragment {
    private View rootView;
    LinearLayout radioContainer;
    LinearLayout checkContainer;
    private GroupJoinPolicy policy;
    /**
     * Snapshot of the policy selected when the views were built, cloned by PolicyViewAdder.
     * isChanged compares it with the data of the current policy view.
     */
    IJoinPolicy selectedPolicy;
    /**
     * The policy view currently chosen. While it is null, getPolicy returns null and isChanged
     * reports true.
     */
    JoinPolicyView selectedPolicyView;
    /**
     * Saved in onSaveInstanceState and read back in onActivityCreated after recreation.
     */
    int clickedPosition = 0;
    /**
     * Baseline clones of the conditions that were selected when the views were built, filled by
     * ConditionViewAdder.
     */
    List<IJoinCondition> selectedConditions = new ArrayList<IJoinCondition>();
    /**
     * Views of the conditions currently selected; isConditionsValid and isChanged walk this list.
     */
    List<JoinConditionView> selectedConditionViews = new ArrayList<JoinConditionView>();
    /**
     * All condition views, selected or not, so that updateConditionStates can enable or disable
     * every one of them.
     */
    List<JoinConditionView> conditionViews = new ArrayList<JoinConditionView>();

    /**
     * Kept from onCreateView so that both adders can inflate their dividers.
     */
    LayoutInflater inflater;
    View.OnClickListener policyClickListener = new PolicyClickListener(this);
    View.OnClickListener conditionClickListener = new ConditionClickListener(this);

    public GroupJoinPolicyFragment() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the policy under the same key that onActivityCreated reads on first creation.
     */
    public static GroupJoinPolicyFragment newInstance(GroupJoinPolicy policy) {
        Bundle args = new Bundle();
        args.putSerializable("group_join_policy", policy);

        GroupJoinPolicyFragment fragment = new GroupJoinPolicyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the fragment's policy field itself rather than an object built from the views. Null
     * means no policy view is selected, or the selected policy view or an enabled selected
     * condition is invalid.
     */
    public GroupJoinPolicy getPolicy() {
        if (this.selectedPolicyView == null || !isConditionsValid()) {
            return null;
        }
        return this.policy;
    }

    /**
     * Only enabled selected conditions are checked, so a condition disabled by an allow-all or
     * refuse-all policy never blocks the result. The caller must first make sure
     * selectedPolicyView is non-null.
     */
    private boolean isConditionsValid() {
        if (this.selectedPolicyView.isValid()) {
            for (JoinConditionView jc: this.selectedConditionViews) {
                if (jc.isEnabled() && !jc.isValid()) {
                    return false;
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Reports true when the selection is incomplete, when the chosen policy no longer equals the
     * baseline, or when the selected conditions differ from the baseline as a set. Because the
     * comparison uses sets, order is ignored: selecting A then B matches a baseline of B, A.
     */
    public boolean isChanged() {
        if (this.selectedPolicy == null || this.selectedPolicyView == null) {
            return true;
        }
        if (!this.selectedPolicy.equals(this.selectedPolicyView.getData())) {
            return true;
        }

        Set oldSet = new HashSet<IJoinCondition>(this.selectedConditions);

        List<IJoinCondition> newConditions = new ArrayList<IJoinCondition>();

        for (JoinConditionView view : selectedConditionViews) {
            newConditions.add(view.getData());
        }

        Set newSet = new HashSet<IJoinCondition>(newConditions);

        return !oldSet.equals(newSet);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.rootView = inflater.inflate(R.layout.im_chat_fragment_group_join, container, false);


        return this.rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On first creation the policy comes from the newInstance arguments. After recreation,
        // both the policy and the clicked position come from the saved bundle.
        if (savedInstanceState == null) {
            Bundle args = this.getArguments();
            if (args != null) {
                this.policy = (GroupJoinPolicy) args.getSerializable("group_join_policy");
            }
        } else {
            this.policy = (GroupJoinPolicy) savedInstanceState.getSerializable("group_join_policy");
            this.clickedPosition = savedInstanceState.getInt("click_department_position");
        }

        // bindViews must run before setupLists because the setup methods use both containers.
        bindViews();
        setupLists();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("group_join_policy", this.policy);
        outState.putSerializable("click_department_position", this.clickedPosition);
    }

    private void bindViews() {
        this.radioContainer = (LinearLayout) this.rootView.findViewById(R.id.ll_container_radio);
        this.checkContainer = (LinearLayout) this.rootView.findViewById(R.id.ll_container_check);
    }

    private void setupLists() {
        // Without a policy, both containers are left empty.
        if (this.policy == null) {
            return;
        }

        this.setupPolicyViews();
        this.setupConditionViews();
    }

    private void setupPolicyViews() {
        List<IJoinPolicy> policys = this.policy.getJoinPolicys();
        if (policys ==null || policys.size() == 0) {
            this.radioContainer.setVisibility(View.GONE);
        } else {
            // 判断是否隐藏支付选项
            for (int i = 0; i < policys.size(); i++) {
                IJoinPolicy ip = policys.get(i);

                // A pay policy is dropped unless both config switches allow it. The loop stops
                // right after the first removal, so at most one pay policy is removed.
                if (ip instanceof PayJoinPolicy) {
                    if (!IMComConfig.isSupportGroupPayJoinEnable() || !IMComConfig.isPaymentAvailable()) {
                        policys.remove(i);
                        break;
                    }
                }
            }

            // The views are added later, from the radio container's message queue, rather than
            // inline here.
            this.radioContainer.post(new PolicyViewAdder(this, policys));
        }
    }

    private void setupConditionViews() {
        List<IJoinCondition> conditions = this.policy.getJoinConditions();
        if (conditions ==null || conditions.size() == 0) {
            this.checkContainer.setVisibility(View.GONE);
        } else {
            this.checkContainer.post(new ConditionViewAdder(this, conditions));
        }
    }

    /**
     * Conditions only apply to policies other than allow-all and refuse-all; for those two, every
     * condition view is disabled.
     */
    final void updateConditionStates() {
        if (this.selectedPolicyView == null) {
            return;
        }
        JoinPolicyType policyType = this.selectedPolicyView.getData().getType();

        for (JoinConditionView cv : this.conditionViews) {
            if (!policyType.equals(JoinPolicyType.ALLOW_ALL) && !policyType.equals(JoinPolicyType.REFUSE_ALL)) {
                cv.setEnabled(true);
            } else {
                cv.setEnabled(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 is handled. A successful result is passed to ActivityResultHandler,
        // which is posted to the check container's queue.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    this.checkContainer.post(new ActivityResultHandler(this, data));
                }
                break;
            default:
                break;
        }
    }
}
