/*
 * First flatMap step of both detail pipelines. For each incoming detail map it returns a deferred
 * Observable. When subscribed, that Observable adds the current user's GroupMember to the same map
 * through GroupMemberOnSubscribe, so nothing runs until the pipeline subscribes.
 */
package com.nd.module_im.group.setting.presenter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * fetch the current user's group member
 */
class RoleMapFunc implements Func1<Map<String, Object>, Observable<Map<String, Object>>> {

    final GroupSettingPresenter presenter;

    RoleMapFunc(GroupSettingPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Map<String, Object>> call(Map<String, Object> groupMap) {
        return fetchMemberRole(groupMap);
    }

    public Observable<Map<String, Object>> fetchMemberRole(Map<String, Object> groupMap) {
        return Observable.create(new GroupMemberOnSubscribe(this, groupMap));
    }
}
