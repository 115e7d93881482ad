/*
 * Accepts a group invitation by its id, given as a string, and reports pending state and outcome
 * through IView.
 */
package com.nd.module_im.group.presenter;

/**
 * 接受不需要进群策略的群邀请
 */
public interface IAcceptInvitationPresenter {

    void accept(String gid);

    interface IView {
        void acceptPending();

        void clearAcceptPending();

        void onAcceptSuccess();

        void onAcceptFaild(Throwable e);
    }
}
