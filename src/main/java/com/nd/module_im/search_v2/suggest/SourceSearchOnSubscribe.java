/*
 * Runs one source's search when subscribed, emits its result list once and then completes.
 * Pageable sources are asked for at most MAX_COUNT items from the given offset, and the count they
 * return is added to the presenter's offset. Other sources get Integer.MAX_VALUE as the limit.
 */
package com.nd.module_im.search_v2.suggest;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.request.SearchRequest;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class SourceSearchOnSubscribe implements Observable.OnSubscribe<List<? extends SearchItem>> {
    final SourceQueryMapper parent;
    final SearchRequest source;

    SourceSearchOnSubscribe(SourceQueryMapper parent, SearchRequest source) {
        this.parent = parent;
        this.source = source;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<? extends SearchItem>> subscriber) {
        runSearch(subscriber);
    }

    public void runSearch(Subscriber<? super List<? extends SearchItem>> subscriber) {
        try {
            final boolean paged = source.isPageable();
            List<? extends SearchItem> r = source.search(
                    parent.query,
                    parent.offset,
                    paged ? SearchPresenterImpl.MAX_COUNT : Integer.MAX_VALUE);
            // Example: a pageable source returning 20 items moves offset from 0 to 20, which lets
            // SearchCompleteAction offer load more.
            if (paged) {
                parent.presenter.offset += r.size();
            }
            subscriber.onNext(r);
        } catch (Throwable err) {
            err.printStackTrace();
        }
        subscriber.onCompleted();
    }
}
