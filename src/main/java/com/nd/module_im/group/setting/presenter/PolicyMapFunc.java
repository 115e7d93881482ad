/*
 * Final step of the detail pipeline, rewriting two policy entries of the detail map in place.
 * "request_policy" goes from its Integer code to the matching GroupJoinRequestPolicy.
 * "invite_policy" goes from its code to a Boolean that is true only when the code maps to
 * ONLY_MANAGER.
 */
package com.nd.module_im.group.setting.presenter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupInvitePolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import rx.functions.Func1;

/**
 * convert int to policy
 */
class PolicyMapFunc implements Func1<Map<String, Object>, Map<String, Object>> {

    final GroupSettingPresenter presenter;

    PolicyMapFunc(GroupSettingPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Map<String, Object> call(Map<String, Object> detail) {
        return convertPolicies(detail);
    }

    /**
     * Both entries must hold Integer codes on entry; otherwise the casts throw ClassCastException,
     * which the surrounding map operator turns into onError.
     */
    public Map<String, Object> convertPolicies(Map<String, Object> detail) {
        detail.put("request_policy",
                GroupJoinRequestPolicy.forValue((Integer) detail.get("request_policy")));
        detail.put("invite_policy",
                GroupInvitePolicy.forValue((Integer) detail.get("invite_policy"))
                        == GroupInvitePolicy.ONLY_MANAGER);
        return detail;
    }
}
