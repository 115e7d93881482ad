package com.nd.module_im.group.presenter;

/**
 * A caller's short form of {@link IAcceptInvitationPresenter.IView}: only the outcome, with no
 * pending indicator.
 */
public abstract class AcceptInvitationView implements IAcceptInvitationPresenter.IView {

    public abstract void onAcceptInvitationSuccessful();

    public abstract void onAcceptInvitationFail(Throwable throwable);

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
