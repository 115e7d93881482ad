/*
 * Presenter contract for the search entry screen: it loads the portal configuration and clears
 * history, and its view receives the portal, the history list and progress changes.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.content.Context;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistoryItem;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;

import java.util.List;

/**
 * 搜索入口：加载入口配置与搜索历史
 */
public interface SearchContract extends BaseContract.BasePresenter {

    void loadPortal();

    /**
     * Takes a Context because clearing reaches app storage, not only the view.
     */
    void clearHistory(Context context);

    interface SearchView extends BaseContract.BaseView {
        void bindPortal(SearchPortal portal);

        void showResults(List<SearchHistoryItem> items);

        void showProgress();

        void hideProgress();
    }
}
