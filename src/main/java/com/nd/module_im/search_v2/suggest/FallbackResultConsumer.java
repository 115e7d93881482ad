/*
 * Item handler for the load-more pipeline: each emitted object is cast to SearchItem and appended
 * to the presenter's view through addResult.
 */
package com.nd.module_im.search_v2.suggest;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class FallbackResultConsumer implements Action1<Object> {
    final SearchPresenterImpl presenter;

    FallbackResultConsumer(SearchPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // The cast holds because searchSources only emits SearchItem values.
        appendResult((SearchItem) o);
    }

    public void appendResult(SearchItem o) {
        presenter.view.addResult(o);
    }
}
