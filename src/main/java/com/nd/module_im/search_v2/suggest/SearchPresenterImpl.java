/*
 * Drives a suggest-style search screen with RxJava. Text changes enter onQueryChanged, pass
 * through a subject debounced by 500 ms, and reach SearchQueryListener, which calls search on the
 * main thread. search runs the engine's local search first and then every source request. It drops
 * empty lists, flattens the rest and filters out keys already shown, feeding each item to the
 * view. loadMore reruns the same pipeline with only the pageable source from the current offset,
 * so the local results come again but are dropped as already seen. The fields offset, seenIds and
 * organizationSubscription are shared state that the helper classes read and write.
 */
package com.nd.module_im.search_v2.suggest;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.module_im.search_v2.adapter.SearchAdapterBase;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.presenter.SearchPresenter;
import com.nd.module_im.search_v2.request.SearchRequest;
import com.nd.module_im.search_v2.utils.SearchTextUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class SearchPresenterImpl implements SearchPresenter {
    /**
     * 全局搜索的一页加载20条
     */
    static final int MAX_COUNT = 20;
    /**
     * Receives each normalized query; only a value followed by 500 ms without a newer one reaches
     * SearchQueryListener.
     */
    private final PublishSubject<String> querySubject;
    final SearchPresenter.SearchView2 view;
    final SearchAdapterBase engine;
    private final ArrayList<SearchRequest> sources;
    /**
     * First pageable request in engine order, or null when there is none; loadMore pages through
     * it and SearchCompleteAction checks it.
     */
    SearchRequest defaultSource;
    /**
     * Count of items returned by pageable sources for the current query; search resets it to 0 and
     * SourceSearchOnSubscribe increases it on the io scheduler.
     */
    int offset;
    /**
     * Keys already shown for the current query; NewResultFilter adds to this set and search
     * replaces it.
     */
    HashSet<String> seenIds = new HashSet<>();
    private String query;
    private Subscription searchSubscription;
    private Subscription querySubscription;
    private Subscription loadMoreSubscription;
    Subscription organizationSubscription;
    /**
     * Holds the search and loadMore subscriptions so a new query can cancel them together. It is
     * replaced after each unsubscribe because an unsubscribed CompositeSubscription also
     * unsubscribes anything added to it later.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public SearchPresenterImpl(SearchPresenter.SearchView2 view, SearchAdapterBase engine) {
        this.querySubject = PublishSubject.create();
        this.view = view;
        this.engine = engine;
        this.sources = engine.getSearchRequests();
        for (SearchRequest r : sources) {
            // Each pass overwrites defaultSource, but the loop stops at the first pageable
            // request, so the result is that request, or null when none is pageable or the list is
            // empty.
            defaultSource = r.isPageable() ? r : null;
            if (defaultSource != null) {
                break;
            }
        }
        // The debounce waits on the io scheduler, then delivery moves to the main thread, where
        // the listener touches the view.
        querySubscription = querySubject.debounce(500, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchQueryListener(this)
                        , new ExceptionReporter(this));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    final void search(@NonNull String query) {
        view.onSearchStart();
        // Paging state is reset before subscribing, so offsets and duplicate checks start fresh
        // for the new query.
        offset = 0;
        seenIds = new HashSet<>();

        this.query = query;
        // Work runs on an io thread; items, errors and completion are delivered on the main
        // thread.
        this.searchSubscription = searchSources(Observable.from(sources), query, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SearchResultConsumer(this),
                        new SearchErrorConsumer(this),
                        new SearchCompleteAction(this));
        subscriptions.add(this.searchSubscription);
    }

    /**
     * 当输入框内容变化时判断列表是否需要变化
     *
     * @param query 查询参数
     */
    @Override
    public void onQueryChanged(String query) {
        // Cancels any search or load-more still running for the old text before the new text is
        // debounced.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        subscriptions = new CompositeSubscription();
        // The normalized text is what search later stores in query, and refresh replays that
        // value.
        query = SearchTextUtils.normalize(query);
        querySubject.onNext(query);
    }

    /**
     * 同时从多个数据源执行查询
     *
     * @param sources 数据源列表
     * @param query   查询关键字
     * @param offset  起始项
     * @return 异步结果的observable
     */
    @NonNull
    private Observable<SearchItem> searchSources(Observable<SearchRequest> sources, String query, int offset) {
        // concat subscribes to the local search first and to the sources only after it completes,
        // so local items come first and win any key clash in NewResultFilter.
        return Observable.concat(localSearch(query),
                sources.flatMap(new SourceQueryMapper(this, query, offset)))
                .filter(new NonEmptyFilter(this))
                .flatMapIterable(new ListToIterable(this))
                .filter(new NewResultFilter(this));
    }

    private Observable<List<? extends SearchItem>> localSearch(String query) {
        return Observable.create(new LocalSearchOnSubscribe(this, query)).map(new ResultListCaster(this));
    }

    @Override
    public void loadMore() {
        // Saved so LoadMoreCompleteAction can measure how many paged items this call added.
        final int originOffset = offset;
        // Passing the current offset lets the pageable source continue where the last page ended.
        this.loadMoreSubscription = searchSources(Observable.just(defaultSource), query, offset)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new FallbackResultConsumer(this),
                        new FallbackErrorConsumer(this),
                        new LoadMoreCompleteAction(this, originOffset));
        subscriptions.add(this.loadMoreSubscription);
    }

    @Override
    public void destroy() {
        // Cancels pending searches, the organization fetch and the debounced query stream, so
        // later query changes no longer start a search.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        if (organizationSubscription != null) {
            organizationSubscription.unsubscribe();
        }
        if (querySubscription != null) {
            querySubscription.unsubscribe();
        }
    }

    @Override
    public void refresh() {
        // Replays the last searched text through the debounce, so results refresh about 500 ms
        // later; before the first search, query is null and nothing happens.
        if (!TextUtils.isEmpty(query)) {
            onQueryChanged(query);
        }
    }

    @Override
    public void loadOrganization() {
        // Guards against parallel fetches; OrganizationSubscriber clears the field when the fetch
        // completes or fails.
        if (organizationSubscription == null) {
            organizationSubscription = Observable.create(new OrganizationFetcher(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OrganizationSubscriber(this));
        }
    }
}
