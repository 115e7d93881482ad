/*
 * Base for search sources. search gates a synchronous local search behind the local flag and
 * delegates to the subclass's searchLocal. getRequest supplies an extra, possibly paged request,
 * which by default returns nothing. getSearchRequests wraps that request in a fresh single-element
 * list for callers that expect the request-package type. getOrder defaults to 0.
 */
package com.nd.module_im.search_v2.adapter;

import android.content.Context;

import com.nd.module_im.search_v2.engine.SearchRequest;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.listener.SearchResultClickListener;
import com.nd.module_im.search_v2.source.SearchSource;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一个搜索源：先同步地搜本地，再由 {@link #getRequest()} 分页取补充结果
 */
public abstract class SearchAdapterBase implements SearchSource {

    /** 没有补充结果的请求 */
    private static final SearchRequest EMPTY_REQUEST = new SearchRequest() {
        @Override
        public List<? extends SearchItem> search(String keyword, int offset, int count) {
            return Collections.emptyList();
        }

        @Override
        public boolean isPaged() {
            return false;
        }

        @Override
        public boolean isPageable() {
            return false;
        }
    };

    protected SearchAdapterBase(SearchResultClickListener clickListener) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getOrder() {
        return 0;
    }

    /**
     * 本地搜索；local 为 false 时不搜本地
     *
     * @return 匹配的项，没有时为空列表
     */
    public List<? extends SearchItem> search(Context context, String keyword, boolean local) {
        if (!local) {
            // Collections.emptyList is immutable, so callers must not add to the returned list.
            return Collections.emptyList();
        }
        return searchLocal(context, keyword);
    }

    protected abstract List<? extends SearchItem> searchLocal(Context context, String keyword);

    /**
     * 补充结果的请求，默认没有
     */
    public SearchRequest getRequest() {
        // One shared instance serves every source that does not override this method.
        return EMPTY_REQUEST;
    }

    public ArrayList<com.nd.module_im.search_v2.request.SearchRequest> getSearchRequests() {
        ArrayList<com.nd.module_im.search_v2.request.SearchRequest> requests = new ArrayList<>();
        // Allowed because the engine-package SearchRequest extends the request-package one.
        requests.add(getRequest());
        return requests;
    }
}
