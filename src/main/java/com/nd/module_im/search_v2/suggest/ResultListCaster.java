/*
 * Map step of localSearch: it casts the engine's raw search result to a list of SearchItem so it
 * can be joined with the per-source results in Observable.concat.
 */
package com.nd.module_im.search_v2.suggest;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class ResultListCaster implements Func1<Object, List<? extends SearchItem>> {
    final SearchPresenterImpl presenter;

    ResultListCaster(SearchPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<? extends SearchItem> call(Object o) {
        return toList(o);
    }

    @SuppressWarnings("unchecked")
    public List<? extends SearchItem> toList(Object o) {
        // Unchecked: element types are not checked here, so a wrong element type only fails later,
        // at the SearchItem cast in NewResultFilter.
        return (List<? extends SearchItem>) o;
    }
}
