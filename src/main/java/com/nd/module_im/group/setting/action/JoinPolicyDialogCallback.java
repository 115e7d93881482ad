/*
 * Handles a pick in the join policy list dialog. It maps the picked row to a join request policy,
 * records an event for it and asks JoinPolicyItem to save it.
 */
package com.nd.module_im.group.setting.action;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;

class JoinPolicyDialogCallback implements MaterialDialog.ListCallback {

    final JoinPolicyItem owner;

    JoinPolicyDialogCallback(JoinPolicyItem owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSelection(MaterialDialog adaptor, View view, int index, CharSequence text) {
        GroupJoinRequestPolicy policy;
        // The index follows the item order built in JoinPolicyItem.onClick: 0 is automatic grant
        // and 1 is manual grant by a manager. Any other index, including 2, means automatic
        // reject.
        switch (index) {
            case 0:
                EventAspect.triggerEvent("IM_group_set_2", "同意加入");
                policy = GroupJoinRequestPolicy.AUTOMATIC_GRANT;
                break;
            case 1:
                EventAspect.triggerEvent("IM_group_set_2", "管理员审批");
                policy = GroupJoinRequestPolicy.MANUAL_GRANT;
                break;
            default:
                EventAspect.triggerEvent("IM_group_set_2", "拒绝请求");
                policy = GroupJoinRequestPolicy.AUTOMATIC_REJECT;
                break;
        }

        owner.savePolicy(policy);
    }
}
