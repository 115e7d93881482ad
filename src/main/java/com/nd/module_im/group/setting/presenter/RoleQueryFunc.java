/*
 * Second flatMap step of both detail pipelines. It reads the GroupMember placed under
 * "group_member" by the previous step, fetches the role with that member's role id for the
 * presenter's group, merges the role into the detail map and applies PolicyMapFunc.
 */
package com.nd.module_im.group.setting.presenter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * get role by id
 */
class RoleQueryFunc implements Func1<Map<String, Object>, Observable<Map<String, Object>>> {

    final GroupSettingPresenter presenter;

    RoleQueryFunc(GroupSettingPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Map<String, Object>> call(Map<String, Object> detail) {
        return queryRole(detail);
    }

    /**
     * The cast needs "group_member" to be present, and GroupMemberOnSubscribe emits only after
     * putting it there. The role fetch is subscribed on io, and observeOn(mainThread) comes before
     * the policy map, so the policy conversion runs on the main thread.
     */
    public Observable<Map<String, Object>> queryRole(final Map<String, Object> detail) {
        return GroupRoleManager.INSTANCE
                .getRoleByIdObservable(IMSDKGlobalVariable.getContext(),
                        String.valueOf(presenter.groupId),
                        ((GroupMember) detail.get("group_member")).getRoleId())
                .map(new RoleMergeFunc(this, detail))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(presenter.createPolicyFunc());
    }


}
