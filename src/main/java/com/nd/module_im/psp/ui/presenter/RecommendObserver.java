package com.nd.module_im.psp.ui.presenter;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;

import rx.Subscriber;

/**
 * Receives a page of recommended accounts on the main thread and hands it to the view with the
 * refresh flag given at construction. Completion does nothing.
 */
class RecommendObserver extends Subscriber<ResultGetRecommendPspList> {

    final PspSearchPresenterImpl owner;
    final boolean refresh;

    RecommendObserver(PspSearchPresenterImpl owner, boolean refresh) {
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
        ToastUtils.display(owner.view.getContext(), throwable.getMessage());
        // On failure the view gets a null list with refresh false, whatever flag the load started
        // with. The toast shows the throwable's message, which may be null.
        owner.view.showRecommend(null, false);
    }

    @Override
    public void onNext(ResultGetRecommendPspList resultGetRecommendPspList) {
        deliverRecommend(resultGetRecommendPspList);
    }

    public void deliverRecommend(ResultGetRecommendPspList resultGetRecommendPspList) {
        // The refresh flag was fixed when loadRecommend built this observer.
        owner.view.showRecommend(resultGetRecommendPspList, refresh);
    }
}
