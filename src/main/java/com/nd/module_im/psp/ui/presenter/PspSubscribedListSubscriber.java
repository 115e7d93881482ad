package com.nd.module_im.psp.ui.presenter;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.exception.PspInitUnFinishException;

import rx.Subscriber;

/**
 * Receives a page of subscribed accounts and hands it to the owner's view with the refresh flag
 * fixed at construction. An unfinished initialization gets its own view state. Any other error
 * shows a toast with its message.
 */
class PspSubscribedListSubscriber extends Subscriber<List<OfficialAccountDetail>> {

    final PspAccountListScreen owner;
    final boolean refresh;

    PspSubscribedListSubscriber(PspAccountListScreen owner, boolean refresh) {
        this.owner = owner;
        this.refresh = refresh;
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        // PspInitUnFinishException shows the unfinished-initialization state instead of a toast.
        // Every other throwable shows its own getMessage text.
        if(throwable instanceof PspInitUnFinishException) {
            owner.view.showPspInitUnfinished();
        } else {
            ToastUtils.display(owner.context, throwable.getMessage());
        }
    }

    @Override
    public void onNext(List<OfficialAccountDetail> officialAccountDetails) {
        showAccounts(officialAccountDetails);
    }

    public void showAccounts(List<OfficialAccountDetail> officialAccountDetails) {
        // Each emitted page goes straight to the view. The subscriber keeps no state of its own.
        owner.view.showSubscribedAccounts(officialAccountDetails, refresh);
    }
}
