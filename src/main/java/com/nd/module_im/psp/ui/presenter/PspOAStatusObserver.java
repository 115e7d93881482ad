/*
 * Reacts to SDK account-status callbacks for a PspChatPresenter. It acts only when the event
 * concerns the account whose id the presenter holds in mContactId. A menu change re-runs
 * initConversation with the current conversation id. An unfollow or a cancel finishes the host
 * activity.
 */
package com.nd.module_im.psp.ui.presenter;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;

/**
 * Keeps the account chat in step with its account: new menus are shown when they change, and the
 * chat closes when the account is unfollowed or cancelled.
 */
class PspOAStatusObserver implements IOAStatusObserver {
    final PspChatPresenter presenter;

    PspOAStatusObserver(PspChatPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Compares mContactId with the detail's uri as text, so a uri of 1001 matches an mContactId of
     * "1001".
     */
    private boolean isMine(OfficialAccountDetail detail) {
        return detail != null && presenter.mContactId != null
                && presenter.mContactId.equals(String.valueOf(detail.getUri()));
    }

    @Override
    public void onOfficialAccountMenuChanged(OfficialAccountDetail detail) {
        // Without a current conversation there is no id to re-initialise with, so the change is
        // ignored.
        if (isMine(detail) && presenter.mConversation != null) {
            presenter.initConversation(presenter.mConversation.getConversationId());
        }
    }

    @Override
    public void onOfficialAccountUnsubed(OfficialAccountDetail detail) {
        if (isMine(detail) && presenter.view != null && presenter.view.getHostActivity() != null) {
            presenter.view.getHostActivity().finish();
        }
    }

    @Override
    public void onOfficialAccountCanceled(long pspId) {
        // A cancel passes only an id, so pspId is compared as text in the same way. The null
        // checks skip finish when the view or its activity is already gone.
        if (presenter.mContactId != null && presenter.mContactId.equals(String.valueOf(pspId))
                && presenter.view != null && presenter.view.getHostActivity() != null) {
            presenter.view.getHostActivity().finish();
        }
    }
}
