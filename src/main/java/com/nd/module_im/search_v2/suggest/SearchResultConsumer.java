/*
 * Item handler for a full search: each SearchItem that passed the duplicate filter is appended to
 * the view in arrival order, so local results come first.
 */
package com.nd.module_im.search_v2.suggest;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SearchResultConsumer implements Action1<SearchItem> {
    final SearchPresenterImpl presenter;

    SearchResultConsumer(SearchPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(SearchItem searchItem) {
        appendResult(searchItem);
    }

    public void appendResult(SearchItem item) {
        presenter.view.addResult(item);
    }
}
