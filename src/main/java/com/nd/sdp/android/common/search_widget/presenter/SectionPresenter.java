/*
 * Contract for presenters that search several sources at once, with a view that also supplies a
 * search handler and displays the keyword.
 */
package com.nd.sdp.android.common.search_widget.presenter;

/**
 * 多个搜索源的分段搜索
 */
public interface SectionPresenter extends SearchPresenter2 {

    /**
     * Adds the handler, clearing and keyword display to the sectioned view.
     */
    interface SectionView extends SearchPresenter2.SearchView2 {
        BaseContract.SearchHandler getSearchHandler();

        /** 去掉上次给出的网络搜索入口并结束加载状态 */
        void clearResults();

        /** 搜索结束：显示本次关键字（无结果时显示为空） */
        void showKeyword(String keyword);
    }
}
