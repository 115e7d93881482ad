/*
 * flatMap function for searchSources: it turns each SearchRequest into a lazy Observable of that
 * source's result list. It carries the query and start offset for one search call, and
 * SourceSearchOnSubscribe reads them through its parent reference.
 */
package com.nd.module_im.search_v2.suggest;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.request.SearchRequest;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class SourceQueryMapper implements Func1<Object, Observable<List<? extends SearchItem>>> {
    final SearchPresenterImpl presenter;
    final String query;
    final int offset;

    SourceQueryMapper(SearchPresenterImpl presenter, String query, int offset) {
        this.presenter = presenter;
        this.query = query;
        this.offset = offset;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<List<? extends SearchItem>> call(Object o) {
        return searchSource((SearchRequest) o);
    }

    public Observable<List<? extends SearchItem>> searchSource(SearchRequest source) {
        // Nothing runs until flatMap subscribes to the returned Observable; the source's query
        // then executes on the subscribing thread.
        return Observable.create(new SourceSearchOnSubscribe(this, source));
    }
}
