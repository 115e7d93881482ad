/*
 * Casts an untyped emission to a list of search items.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 对象转SearchItem列表函数
 */
class ObjectToListFunc implements rx.functions.Func1<Object, List<? extends SearchItem>> {
    final BaseSearchProvider.SearchPager state;

    ObjectToListFunc(BaseSearchProvider.SearchPager state) {

        this.state = state;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<? extends SearchItem> call(Object obj) {
        return toList(obj);
    }

    public List<? extends SearchItem> toList(Object obj) {
        // The cast is unchecked. A non-List throws ClassCastException here, but a List holding
        // other element types passes and fails only when an element is read as a SearchItem.
        return (List<? extends SearchItem>) obj;
    }
}
