/*
 * Used by flatMapIterable in searchSources: it hands each non-empty result list back as an
 * Iterable, so the pipeline then emits that list's items one by one.
 */
package com.nd.module_im.search_v2.suggest;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class ListToIterable implements Func1<Object, Iterable<? extends SearchItem>> {
    final SearchPresenterImpl presenter;

    ListToIterable(SearchPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Iterable<? extends SearchItem> call(Object o) {
        return toIterable((List<? extends SearchItem>) o);
    }

    /**
     * Returns the same list instance, since a List already is an Iterable.
     */
    public Iterable<? extends SearchItem> toIterable(List<? extends SearchItem> o) {
        return o;
    }
}
