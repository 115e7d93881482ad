/*
 * Runs a keyword search on the shared pager's data source when subscribed, emitting whatever
 * object the source returns once and then completing.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import com.nd.module_im.IMGlobalVariable;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

/**
 * 根据关键字从数据源加载数据
 */
class ContactLoadAction implements Observable.OnSubscribe<Object> {
    /**
     * Shared pager whose source performs the search.
     */
    final BaseSearchProvider.SearchPager state;
    final String keyword;

    ContactLoadAction(BaseSearchProvider.SearchPager state, String keyword
    ) {

        this.state = state;
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        loadContact(subscriber);
    }

    public void loadContact(Subscriber<? super Object> subscriber) {
        // The search runs on the subscribing thread with the third argument fixed to true. Its
        // result is emitted without any cast.
        subscriber.onNext(state.source.search(IMGlobalVariable.getContext(), keyword, true));
        subscriber.onCompleted();
    }
}
