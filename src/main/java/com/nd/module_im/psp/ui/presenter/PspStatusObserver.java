package com.nd.module_im.psp.ui.presenter;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * Keeps the detail screen in step with changes of the account it shows (matched by uri): the
 * follow switch on follow/unfollow, the detail on any other change. The SDK tells on the thread that
 * made the change (an io thread, the IM thread), so the screen is updated on the main thread.
 */
class PspStatusObserver implements IOAStatusObserver {
    final PspDetailPresenter presenter;
    final String pspUri;

    PspStatusObserver(PspDetailPresenter presenter, String pspUri) {
        this.presenter = presenter;
        this.pspUri = pspUri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private boolean isMine(OfficialAccountDetail detail) {
        return detail != null && pspUri != null && pspUri.equals(String.valueOf(detail.getUri()));
    }

    @Override
    public void onOfficialAccountSubed(OfficialAccountDetail detail) {
        if (isMine(detail)) {
            AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                @Override
                public void call() {
                    presenter.view.showFollowed(presenter.isFollowable(detail));
                }
            });
        }
    }

    @Override
    public void onOfficialAccountUnsubed(OfficialAccountDetail detail) {
        if (isMine(detail)) {
            AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                @Override
                public void call() {
                    presenter.view.showFollowed(false);
                }
            });
        }
    }

    @Override
    public void onOfficialAccountChanged(OfficialAccountDetail detail) {
        if (isMine(detail)) {
            AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                @Override
                public void call() {
                    presenter.view.showDetail(detail);
                }
            });
        }
    }
}
