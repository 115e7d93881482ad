/*
 * Contract for presenters whose results are shown in sections: the view exposes a
 * SectionedAdapter, adds sections by tag, refreshes, and reports net-search clicks.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.loadmore.Section;
import com.nd.sdp.android.common.search_widget.loadmore.SectionedAdapter;

import rx.Observable;

/**
 * 分段显示搜索结果的 presenter
 */
public interface SearchPresenter2 extends BaseContract.BasePresenter2 {

    interface SearchView2 extends BaseContract.BaseView2 {
        SectionedAdapter getAdapter();

        /**
         * The tag is the key later used to find or replace the section.
         */
        void addSection(String tag, Section section);

        void notifyDataSetChanged();

        void showLoading();

        void hideLoading();

        void hideEmptyView();

        /**
         * Takes a color resource id, not a resolved color.
         */
        void setBackgroundColor(int colorRes);

        /** 网络可用时点“网络搜索”发出 true */
        Observable<Boolean> getNetSearchClickObservable();

        /**
         * Callers check for null before using it.
         */
        BaseContract.SearchHost getSearchHost();
    }
}
