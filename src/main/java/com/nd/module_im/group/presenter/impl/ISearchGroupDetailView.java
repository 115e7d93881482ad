/*
 * Callbacks for the detail screen of a found group. There is one setter per detail field, a notice
 * when the owner has removed the group, and separate result and error callbacks for loading,
 * joining directly and applying.
 */
package com.nd.module_im.group.presenter.impl;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;

/**
 * View of {@link SearchGroupDetailPresenterImpl}.
 */
public interface ISearchGroupDetailView {

    void setGroupName(String name);

    void setRequestJoinPolicy(long gid, boolean isMyGroup, int requestPolicy);

    void setIntro(String intro);

    void setMemberCount(int count);

    void setAvatar(long gid);

    void onGroupRemovedByOwner();

    void onGetGroupDetailError(Throwable throwable);

    void onJoinDirectResult(long gid, GroupJoinResultType type);

    void onJoinDirectError(Throwable throwable);

    void onApplyJoinResult(GroupJoinResultType type);

    void onApplyJoinError(Throwable throwable);
}
