package com.nd.module_im.psp.ui.presenter;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;

/**
 * Reloads the recommended accounts when the user follows or unfollows one, so their follow state
 * on the search screen stays right.
 */
class PspSearchOAStatusObserver implements IOAStatusObserver {
    private static final int PAGE_SIZE = 20;

    final PspSearchPresenterImpl presenter;

    PspSearchOAStatusObserver(PspSearchPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onOfficialAccountSubed(OfficialAccountDetail detail) {
        presenter.loadRecommend(0, PAGE_SIZE, true);
    }

    @Override
    public void onOfficialAccountUnsubed(OfficialAccountDetail detail) {
        presenter.loadRecommend(0, PAGE_SIZE, true);
    }
}
