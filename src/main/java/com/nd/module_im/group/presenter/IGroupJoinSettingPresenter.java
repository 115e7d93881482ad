/*
 * Contract for the screen that sets how outside users join a group. It loads the policy list for a
 * group or for an older GroupJoinRequestPolicy value, optionally forcing a refresh, and saves a
 * chosen policy.
 */
package com.nd.module_im.group.presenter;

import android.content.Context;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

/**
 * 外部成员加群策略设置
 */
public interface IGroupJoinSettingPresenter {

    void loadGroupJoinPolicy(Context context, Group group, boolean forceRefresh);

    void loadOldGroupJoinPolicy(Context context, GroupJoinRequestPolicy oldGroupJoinRequestPolicy, boolean forceRefresh);

    void modifyGroupJoinPolicy(Group group, GroupJoinPolicy groupJoinPolicy);

    void destroy();

    interface IView {
        void showLoading();

        void hideLoading();

        void showPending(int resId);

        void dismissPending();

        void loadGroupJoinPolicySuccess(List<GroupJoinPolicy> policies);

        void loadGroupJoinPolicyFailed(Throwable throwable);

        void modifyGroupJoinPolicySuccess();

        void modifyGroupJoinPolicyFailed(Throwable throwable);

        /**
         * Besides load and save results, the view is told about changes made elsewhere while the
         * screen is open: a new owner, removal of the user, dissolution of the group, or a member
         * leaving.
         */
        void groupOwnerChanged(Group group);

        void beenRemoveGroup(Group.GroupIdentity groupIdentity);

        void groupDissolved(Group.GroupIdentity groupIdentity);

        void memberLeaved(Group.GroupIdentity groupIdentity, String account);
    }
}
