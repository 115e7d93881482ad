/*
 * Contract between a contact-search presenter and its view. The presenter takes query changes,
 * load-more, refresh, organization loading and destroy. The view receives results one item at a
 * time, plus start, error, completion and empty-query callbacks.
 */
package com.nd.module_im.search_v2.presenter;

import android.content.Context;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.smartcan.accountclient.core.Organization;

/**
 * 搜索联系人的 presenter：随输入变化搜索，可加载更多
 */
public interface SearchPresenter {

    void onQueryChanged(String query);

    void loadMore();

    void refresh();

    void loadOrganization();

    void destroy();

    interface SearchView2 {

        Context getContext();

        void onSearchStart();

        void addResult(SearchItem item);

        void showError(Throwable throwable);

        void onSearchComplete(boolean hasMore);

        void onLoadMoreComplete(boolean hasMore);

        void onQueryEmpty();

        void showOrganization(Organization organization);
    }
}
