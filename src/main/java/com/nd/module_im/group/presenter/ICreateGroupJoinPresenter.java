/*
 * Contract for creating a group from a join policy template. The policy list is loaded first, from
 * the cloud or not, and the chosen policy is then passed to createGroup with the name,
 * introduction, uris, message policy and role template. destroy ends the presenter's work.
 */
package com.nd.module_im.group.presenter;

import android.content.Context;

import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

/**
 * 创建群组（带加群策略模板）
 */
public interface ICreateGroupJoinPresenter {

    void loadGroupJoinPolicy(Context context, boolean fromCloud);

    void createGroup(String name, String introduction, List<String> uris, GroupMsgPolicy msgPolicy,
                     GroupJoinPolicy joinPolicy, String roleTemplateId);

    void destroy();

    interface IView {
        void showLoading();

        void hideLoading();

        void showPending(int resId);

        void dismissPending();

        void loadGroupJoinPolicySuccess(List<GroupJoinPolicy> policies, int selectedIndex);

        void loadGroupJoinPolicyFailed(Throwable e);

        /**
         * Reports the id of the newly created group.
         */
        void createGroupSuccess(long groupId);

        void createGroupFailed(Throwable e);
    }
}
