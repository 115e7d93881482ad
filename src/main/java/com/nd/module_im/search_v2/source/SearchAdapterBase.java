/*
 * Adds no behaviour of its own. It passes the click listener to the adapter-package base, so
 * sources in this package share its search, order and request defaults.
 */
package com.nd.module_im.search_v2.source;

import com.nd.module_im.search_v2.listener.SearchResultClickListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 搜索源（source 包下的搜索源使用此基类，行为同 {@link com.nd.module_im.search_v2.adapter.SearchAdapterBase}）
 */
public abstract class SearchAdapterBase extends com.nd.module_im.search_v2.adapter.SearchAdapterBase {

    protected SearchAdapterBase(SearchResultClickListener clickListener) {
        super(clickListener);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
