/*
 * Defines the contracts between the search screens and their presenters. Two view/presenter pairs
 * exist: BasePresenter attaches a BaseView, while BasePresenter2 attaches a BaseView2 and also
 * starts a search. SearchHost supplies keyword streams and switches which sources are shown.
 * SearchHandler supplies source streams and runs a search for a single source.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.content.Context;

import com.nd.sdp.android.common.search_widget.SearchMode;

import java.util.List;

import rx.Observable;

/**
 * 搜索界面与 presenter 的基本约定
 */
public interface BaseContract {

    interface BaseView {
        Context getContext();
    }

    interface BasePresenter {
        void attachView(BaseView view);

        void detachView();
    }

    /**
     * Declares the same method as BaseView but is a separate type, so it fits only BasePresenter2.
     */
    interface BaseView2 {
        Context getContext();
    }

    interface BasePresenter2 {
        void attachView(BaseView2 view);

        void detachView();

        /**
         * Runs after attachView, once a view exists.
         */
        void startSearch();
    }

    /**
     * 承载搜索界面的宿主：提供关键字流，切换显示的搜索源
     */
    interface SearchHost {
        /** 输入变化时的关键字 */
        Observable<String> getLocalKeywordObservable();

        /** 提交网络搜索时的关键字 */
        Observable<String> getNetKeywordObservable();

        /** 只显示（网络搜索）这些搜索源 */
        void showSections(List<String> providerCodes);

        /** 打开单个搜索源的全部结果 */
        void openProviderSearch(String providerCode, SearchMode mode);
    }

    /**
     * 搜索动作：关键字来源，以及针对某个搜索源的搜索
     */
    interface SearchHandler {
        Observable<String> getDefaultSourceObservable();

        Observable<String> getLocalSourceObservable();

        /** 以当前关键字搜索 providerCode 的全部结果 */
        void search(String providerCode, SearchMode mode);
    }
}
