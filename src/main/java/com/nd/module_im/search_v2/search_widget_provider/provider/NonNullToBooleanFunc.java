/*
 * Predicate that maps any object to true when it is non-null and to false when it is null.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 非空函数
 */
class NonNullToBooleanFunc implements rx.functions.Func1<Object, Boolean> {
    final BaseSearchProvider.SearchPager state;

    NonNullToBooleanFunc(BaseSearchProvider.SearchPager state) {

        this.state = state;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(Object obj) {
        return toBoolean(obj);
    }

    public Boolean toBoolean(Object obj) {
        // The result is autoboxed, so a null input gives Boolean.FALSE and never a null Boolean.
        return obj != null ? true : false;
    }
}
