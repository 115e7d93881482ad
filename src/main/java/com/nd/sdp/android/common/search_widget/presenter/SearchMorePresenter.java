/*
 * Shows every result of one search source and pages in more rows when the view asks. attachView
 * looks up the provider by its code and fixes the mode. doSectionSearch runs the first search,
 * resets paging and shows results through showResults. When that search ends,
 * onProviderSearchCompleted decides from the page size whether more rows exist. loadMore then
 * requests pages of PAGE_SIZE starting at the current row count, while the loadingMore flag keeps
 * requests from overlapping. cancelSearch and detachView stop both the first search and any page
 * load.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.os.Bundle;
import android.util.Log;

import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.loadmore.SearchResultSection;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.util.SchedulerTransformers;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * 单个搜索源的全部结果：首屏之后滚动到底时按页加载更多
 */
public class SearchMorePresenter<T> extends BaseSearchPresenter<T> {

    /** 每次加载更多的条数 */
    static final int PAGE_SIZE = 20;

    /**
     * Adds finish, loading-more and range-insert callbacks to the sectioned view.
     */
    public interface SearchMoreView extends SearchPresenter2.SearchView2 {
        void onSearchFinished(String keyword);

        void setLoadingMore(boolean loadingMore);

        void notifyItemRangeInserted(int start, int count);
    }

    /**
     * Set in attachView, so every method that touches the view needs attachView to have run first.
     */
    SearchMoreView view;
    ISearchProvider<T> provider;
    /**
     * Reset to false at the start of each search and set by onProviderSearchCompleted; loadMore
     * does nothing while it is false.
     */
    boolean hasMore;
    private final String providerCode;
    /**
     * True only between the start of a page load and its end or cancellation.
     */
    private boolean loadingMore;
    /**
     * Held separately from searchSubscription so paging can be cancelled alongside the main
     * search.
     */
    private Subscription loadMoreSubscription;

    public SearchMorePresenter(String providerCode, SearchMode mode, String keyword, Bundle extras, boolean autoSearch) {
        super(mode, autoSearch, keyword, extras);
        this.providerCode = providerCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void attachView(BaseContract.BaseView2 view) {
        super.attachView(view);
        // The attached view must implement SearchMoreView.
        this.view = (SearchMoreView) ParamUtils.checkInstanceOf(view, SearchMoreView.class, "view type error.");
        // The provider is found by providerCode in the SearchManager map at attach time, not at
        // construction.
        this.provider = createProvider(SearchManager.INSTANCE.getSearchProviderMap().get(providerCode));
        // An explicit mode from the constructor wins; with null, the provider's own search mode is
        // used.
        this.currentMode = this.mode == null ? this.provider.getSearchMode() : this.mode;
    }

    @Override
    public void detachView() {
        // The base teardown runs first, then paging is stopped, then the provider is destroyed, so
        // no page callback reaches a destroyed provider.
        super.detachView();
        if (loadMoreSubscription != null) {
            loadMoreSubscription.unsubscribe();
        }
        if (provider != null) {
            provider.onDestroy();
        }
    }

    /**
     * 连同加载更多一起停下：关键字清空后，旧关键字的页不再加进已移除的段
     */
    @Override
    protected void cancelSearch() {
        super.cancelSearch();
        if (loadMoreSubscription != null) {
            loadMoreSubscription.unsubscribe();
        }
        // The view is told only when a load was actually running.
        if (loadingMore) {
            loadingMore = false;
            view.setLoadingMore(false);
        }
    }

    @Override
    protected Observable<String> createSearchObservable() {
        // concatWith subscribes to the provider stream only after the keyword stream completes, so
        // its items always come after the keyword items.
        return createKeywordObservable()
                .concatWith(Observable.just(provider).flatMap(new ProviderObservableSelector(this)));
    }

    @Override
    protected void doSectionSearch(SearchMode searchMode, String keyword) {
        cancelSearch();
        if (loadMoreSubscription != null) {
            loadMoreSubscription.unsubscribe();
        }
        if (loadingMore) {
            loadingMore = false;
            view.setLoadingMore(false);
        }
        // Reset here so loadMore stays idle until the new search's first page has been judged.
        hasMore = false;
        // The loading state appears before the request starts, so it is visible even if results
        // come quickly.
        view.showLoading();
        // The keyword becomes a condition with the given mode, the mapper turns it into a search,
        // and SchedulerTransformers sets the threads; keeping the subscription lets cancelSearch
        // stop it.
        this.searchSubscription = Observable.just(keyword)
                .map(new KeywordConditionFactory(this, searchMode))
                .flatMap(new SearchConditionMapper(this))
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(new SectionResultHandler(this), new SearchErrorAction(this, keyword),
                        new SearchCompletedAction(this, keyword));
    }

    @Override
    protected void showProviderResults(List<String> showSectionList) {
        // The host is optional, so the switch is skipped without one.
        if (view.getSearchHost() != null) {
            view.getSearchHost().showSections(showSectionList);
        }
    }

    /**
     * 以条件搜该源
     */
    Observable searchProvider(ISearchProvider searchProvider, ISearchCondition condition) {
        // Deferring through just plus flatMap runs the search only when the result is subscribed.
        return Observable.just(searchProvider).flatMap(new ProviderSearchFunc(this, condition));
    }

    /**
     * 首屏结果放入该源的段
     */
    void showResults(List<T> results, ISearchProvider<T> searchProvider) {
        // An empty or missing list leaves the view untouched, so no empty section appears.
        if (ParamUtils.isListEmpty(results)) {
            return;
        }
        // Sections are keyed by the provider's source code, the same key later used by loadMore.
        SearchResultSection<T> section = getSectionView(searchProvider.getSearchSourceCode());
        if (section == null) {
            // The results are copied, so the section owns its list and later additions leave the
            // caller's list unchanged.
            section = new SearchResultSection<>(searchProvider, new ArrayList<>(results));
            section.setOnItemClickListener(new ItemClickForwarder(this));
            view.addSection(searchProvider.getSearchSourceCode(), section);
        } else {
            // A later batch for the same source is appended to the existing rows.
            section.getItems().addAll(results);
        }
        // A full refresh, since either a section was added or its rows grew.
        view.notifyDataSetChanged();
    }

    /**
     * 一次搜索结束：首屏满一页时还有更多
     */
    void onProviderSearchCompleted(ISearchProvider<T> searchProvider) {
        SearchResultSection<T> section = getSectionView(searchProvider.getSearchSourceCode());
        // A full first page implies there may be more: with 20 rows hasMore becomes true, with 19
        // false. ALL mode or no section always gives false.
        hasMore = SearchMode.ALL != currentMode && section != null && section.getItems().size() >= PAGE_SIZE;
    }

    /**
     * 加载下一页；正在加载或没有更多时不做
     */
    public void loadMore() {
        // Guards against a second request while one runs, against the end of the data, and against
        // there being no keyword yet.
        if (!hasMore || loadingMore || keyword == null) {
            return;
        }
        // Without a section there is no offset to page from.
        SearchResultSection<T> section = getSectionView(provider.getSearchSourceCode());
        if (section == null) {
            return;
        }
        // The flag is set before subscribing, so a call made during the request returns at the
        // guard.
        loadingMore = true;
        view.setLoadingMore(true);
        // Collects the new page's rows; the same list is passed to the next, error and completion
        // handlers.
        List<T> loaded = new ArrayList<>();
        // The next offset is the current row count: with 20 rows the request asks for rows 20 to
        // 39.
        int start = section.getItems().size();
        Log.d("SearchMoreFragmentPrese", "load more from " + start);
        loadMoreSubscription = Observable.just(keyword)
                .map(new PagedConditionFactory(this, start, PAGE_SIZE))
                .flatMap(new PagedConditionMapper(this))
                .compose(SchedulerTransformers.applySchedulers())
                .doOnTerminate(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        // doOnTerminate runs on completion or error but not on unsubscribe, which
                        // is why cancelSearch clears the flag itself.
                        loadingMore = false;
                    }
                })
                .subscribe(new LoadMoreNextAction(this, loaded, start, PAGE_SIZE),
                        new LoadMoreErrorAction(this, loaded, PAGE_SIZE),
                        new LoadMoreCompletedAction(this, loaded, PAGE_SIZE));
    }
}
