/*
 * Filter in searchSources that drops null or empty result lists before they are flattened, so only
 * lists holding at least one item reach ListToIterable.
 */
package com.nd.module_im.search_v2.suggest;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class NonEmptyFilter implements Func1<Object, Boolean> {
    final SearchPresenterImpl presenter;

    NonEmptyFilter(SearchPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(Object o) {
        return hasResults((List<? extends SearchItem>) o);
    }

    public Boolean hasResults(List<? extends SearchItem> o) {
        return o != null && !o.isEmpty();
    }
}
