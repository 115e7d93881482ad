/*
 * Filter predicate in the search pager's merged stream that passes a list only when it is non-null
 * and holds at least one item, so empty pages are not emitted to the widget.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class NonEmptyFunc implements Func1<List<? extends SearchItem>, Boolean> {
    final BaseSearchProvider.SearchPager pager;

    NonEmptyFunc(BaseSearchProvider.SearchPager pager) {
        this.pager = pager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(List<? extends SearchItem> list) {
        return list != null && !list.isEmpty();
    }
}
