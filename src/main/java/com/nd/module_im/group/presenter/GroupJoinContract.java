/*
 * Contract for joining a recommended group by group and user id, with pending and result
 * callbacks.
 */
package com.nd.module_im.group.presenter;

/**
 * 加入推荐的群
 */
public interface GroupJoinContract {

    void joinGroup(long gid, long uid);

    interface JoinView {
        void showPending();

        void dismissPending();

        void onJoinSuccess();

        void onJoinFaild(Throwable e);
    }
}
