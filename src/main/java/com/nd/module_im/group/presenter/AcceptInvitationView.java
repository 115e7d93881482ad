/*
 * Adapts IAcceptInvitationPresenter.IView for callers that only need the outcome. The two pending
 * callbacks do nothing, and the success and failure callbacks go straight to two abstract methods
 * that a subclass implements.
 */
package com.nd.module_im.group.presenter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A caller's short form of {@link IAcceptInvitationPresenter.IView}: only the outcome, with no
 * pending indicator.
 */
public abstract class AcceptInvitationView implements IAcceptInvitationPresenter.IView {

    public AcceptInvitationView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void onAcceptInvitationSuccessful();

    public abstract void onAcceptInvitationFail(Throwable throwable);

    /**
     * Left empty, so no progress indicator appears while the accept runs.
     */
    @Override
    public void acceptPending() {
    }

    @Override
    public void clearAcceptPending() {
    }

    @Override
    public void onAcceptSuccess() {
        onAcceptInvitationSuccessful();
    }

    @Override
    public void onAcceptFaild(Throwable e) {
        onAcceptInvitationFail(e);
    }
}
