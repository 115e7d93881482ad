/*
 * Contract for creating a group with the older join setting, a single GroupJoinRequestPolicy
 * value, instead of a policy template. The view shows a pending dialog by string resource and gets
 * the new group's id on success.
 */
package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

/**
 * 创建群组（旧的加群方式）
 */
public interface ICreateOldGroupJoinPresenter {

    void createOldGroup(String name, String introduction, GroupJoinRequestPolicy groupPrivacy, List<String> uris,
                        GroupMsgPolicy msgPolicy, String roleTemplateId);

    void destroy();

    interface IView {
        void showPending(int resId);

        void dismissPending();

        void createOldGroupSuccess(long groupId);

        void createOldGroupFailed(Throwable e);
    }
}
