/*
 * De-duplicating filter for the search stream: an item passes only the first time its key is seen.
 * The keys are kept in the presenter's seenIds, which search replaces for each new query.
 */
package com.nd.module_im.search_v2.suggest;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NewResultFilter implements Func1<Object, Boolean> {
    final SearchPresenterImpl presenter;

    NewResultFilter(SearchPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(Object o) {
        return filterNew((SearchItem) o);
    }

    public Boolean filterNew(SearchItem o) {
        // Example: keys a, b, a arrive; a and b pass and are recorded, and the second a returns
        // false.
        boolean result = presenter.seenIds.contains(o.getKey());
        if (!result) {
            presenter.seenIds.add(o.getKey());
        }
        return !result;
    }
}
