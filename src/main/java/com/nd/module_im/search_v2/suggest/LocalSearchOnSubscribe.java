/*
 * Observable source for the local part of a search: when subscribed, it runs the engine's search
 * for the stored query with the view's context, emits that single result and then completes.
 */
package com.nd.module_im.search_v2.suggest;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class LocalSearchOnSubscribe implements Observable.OnSubscribe<Object> {
    final SearchPresenterImpl presenter;
    final String query;

    LocalSearchOnSubscribe(SearchPresenterImpl presenter, String query) {
        this.presenter = presenter;
        this.query = query;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        emitLocalResults(subscriber);
    }

    public void emitLocalResults(Subscriber<? super Object> subscriber) {
        // The result goes out as a raw Object, and ResultListCaster later casts it to a list.
        subscriber.onNext(presenter.engine.search(presenter.view.getContext(), query, true));
        subscriber.onCompleted();
    }
}
