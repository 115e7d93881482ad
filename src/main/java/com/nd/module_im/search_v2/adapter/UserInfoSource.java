/*
 * Searches a caller-supplied LocalDataSource through a SearchEngine built once in the constructor.
 * It returns every contact whose display name or uid contains the keyword, since offset 0 and
 * Integer.MAX_VALUE remove paging. getOrder keeps the default 0.
 */
package com.nd.module_im.search_v2.adapter;

import android.content.Context;

import com.nd.module_im.search_v2.datasource.LocalDataSource;
import com.nd.module_im.search_v2.engine.SearchEngine;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.listener.SearchResultClickListener;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 搜最近联系人中的个人
 */
public class UserInfoSource<T extends SearchItem> extends SearchAdapterBase {

    private final SearchEngine<T> mEngine;

    public UserInfoSource(LocalDataSource dataSource, SearchResultClickListener clickListener) {
        super(clickListener);
        mEngine = new SearchEngine<>(dataSource);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected List<? extends SearchItem> searchLocal(Context context, String keyword) {
        return mEngine.search(keyword, 0, Integer.MAX_VALUE);
    }
}
