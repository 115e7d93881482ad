/*
 * Turns a group's join policy, or a join condition string, into text for display, reading
 * localized strings from the given Context; a null input of either kind gives an empty string.
 */
package com.nd.module_im.group.views.groupJoin;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;

/**
 * Display names of the join policies and conditions.
 */
final class JoinTypeNames {

    private JoinTypeNames() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each listed policy maps to its own string resource. A constant that is not listed falls back
     * to its enum name, so an unlisted policy shows its identifier instead of failing. The context
     * must be non-null whenever type is non-null.
     */
    static String getPolicyName(Context context, JoinPolicyType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case ALLOW_ALL:
                return context.getString(R.string.im_chat_agree_to_join);
            case ADMIN_CONFIRM:
                return context.getString(R.string.im_chat_administrator_grant);
            case REFUSE_ALL:
                return context.getString(R.string.im_chat_reject_request);
            case ANSWER:
                return context.getString(R.string.im_chat_group_join_policy_answer);
            case ANSWER_RIGHT:
                return context.getString(R.string.im_chat_group_join_policy_answer_right);
            case PASSWORD:
                return context.getString(R.string.im_chat_group_join_policy_password);
            case PAY:
                return context.getString(R.string.im_chat_group_join_policy_pay);
            case ATTACHMENT:
                return context.getString(R.string.im_chat_group_join_policy_attachment);
            default:
                return type.name();
        }
    }

    static String getConditionName(Context context, String type) {
        // Only "department" is translated, matched in any case, so "DEPARTMENT" works too. Calling
        // equalsIgnoreCase on the literal also tolerates a null type, which then reaches the null
        // check below.
        if ("department".equalsIgnoreCase(type)) {
            return context.getString(R.string.im_chat_group_join_condition_department);
        }
        // Any other condition is shown exactly as given.
        return type == null ? "" : type;
    }
}
