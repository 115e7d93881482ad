/*
 * Emits the group detail map with the current user's membership added; this is the first
 * enrichment step of both detail pipelines in GroupSettingPresenter. On subscribe it asks the SDK
 * to update this group's members and looks up the current user among them. If found, it stores the
 * GroupMember under "group_member" in the same map, emits that map once and completes. A missing
 * member or any exception becomes onError, so later steps run only when a member is present.
 */
package com.nd.module_im.group.setting.presenter;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import rx.Observable;
import rx.Subscriber;

/**
 * get group member
 */
class GroupMemberOnSubscribe implements Observable.OnSubscribe {

    final RoleMapFunc owner;
    /**
     * The detail map to enrich; it is modified in place and emitted as the same object.
     */
    final Map map;

    GroupMemberOnSubscribe(RoleMapFunc owner, Map map) {
        this.owner = owner;
        this.map = map;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        subscribeMember((Subscriber<? super Map<String, Object>>) o);
    }

    @SuppressWarnings("unchecked")
    public void subscribeMember(Subscriber<? super Map<String, Object>> subscriber) {
        try {
            _IMManager.instance.getMyGroups().updateGroupMember(owner.presenter.groupId);

            GroupMember groupMember = GroupUtils.findGroupMember(owner.presenter.groupId,
                    IMGlobalVariable.getCurrentUri());
            if (groupMember == null) {
                subscriber.onError(new Exception("group member not found:" + IMSDKGlobalVariable.getCurrentUri()));
            } else {
                map.put("group_member", groupMember);
                ((Subscriber) subscriber).onNext(map);
                subscriber.onCompleted();
            }
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
