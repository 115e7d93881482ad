/*
 * Subscriber that relays every provider-result pair into a ReplaySubject, so subscribers that join
 * the subject later still receive each pair already emitted.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Pair;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;
import rx.subjects.ReplaySubject;

class ReplaySubscriber extends Subscriber<Pair<ISearchProvider, List>> {
    final SectionSearchPresenter presenter;
    final ReplaySubject subject;

    ReplaySubscriber(SectionSearchPresenter presenter, ReplaySubject subject) {
        super();
        this.presenter = presenter;
        this.subject = subject;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Pair<ISearchProvider, List> pair) {
        forwardPair(pair);
    }

    @Override
    public void onCompleted() {
        subject.onCompleted();
    }

    /**
     * An upstream error is turned into normal completion of the subject. Its subscribers see the
     * stream end without the error and keep the pairs received so far.
     */
    @Override
    public void onError(Throwable throwable) {
        subject.onCompleted();
    }

    public void forwardPair(Pair<ISearchProvider, List> pair) {
        subject.onNext(pair);
    }
}
