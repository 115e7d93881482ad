/*
 * Default contact search. It wraps a SearchEngine over its own new LocalDataSource and returns
 * every contact whose display name or uid contains the keyword. Offset 0 and Integer.MAX_VALUE
 * mean nothing is cut off. It keeps the base order 0.
 */
package com.nd.module_im.search_v2.source;

import android.content.Context;

import com.nd.module_im.search_v2.datasource.LocalDataSource;
import com.nd.module_im.search_v2.engine.SearchEngine;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.listener.SearchResultClickListener;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 搜联系人：本地联系人中显示名匹配的个人
 */
public class DefaultSearchResultBinder extends SearchAdapterBase {

    private final SearchEngine<SearchItem> mEngine = new SearchEngine<>(new LocalDataSource());

    public DefaultSearchResultBinder(SearchResultClickListener clickListener) {
        super(clickListener);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected List<? extends SearchItem> searchLocal(Context context, String keyword) {
        return mEngine.search(keyword, 0, Integer.MAX_VALUE);
    }
}
