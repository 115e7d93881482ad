/*
 * Shared presenter core for the search widget: it keeps the mode, keyword and extras given at
 * construction, binds to a SearchView2 in attachView and releases everything in detachView.
 * attachView subscribes NetSearchTrigger to the view's net-search clicks. startSearch turns the
 * subclass's createSearchObservable keyword stream into a debounced pipeline. Both subscriptions
 * go into one CompositeSubscription. Subclasses supply that stream plus doSectionSearch and
 * showProviderResults, and use the helpers here to create and check providers, look up and size
 * sections and rebuild the view. The view must be attached before any helper that touches it runs.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchProviderConfig;
import com.nd.sdp.android.common.search_widget.loadmore.SearchHeaderSection;
import com.nd.sdp.android.common.search_widget.loadmore.SearchResultSection;
import com.nd.sdp.android.common.search_widget.util.SchedulerTransformers;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import hugo.weaving.DebugLog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 搜索基类
 */
public abstract class BaseSearchPresenter<T> implements SearchPresenter2 {
    /**
     * Handle of the latest provider search; subclasses assign it, and cancelSearch unsubscribes
     * only this one, separately from the composite below.
     */
    protected Subscription searchSubscription;
    private SearchPresenter2.SearchView2 view;
    /**
     * mode is the mode requested at construction and may be null; currentMode is the mode actually
     * in use, left unset here for a subclass to fill in (SectionSearchPresenter does so in
     * attachView).
     */
    protected SearchMode mode;
    protected SearchMode currentMode;
    protected boolean autoSearch;
    protected String keyword;
    protected Bundle extras;
    /**
     * Holds the view-click and keyword pipelines. detachView unsubscribes it rather than clearing
     * it, and RxJava 1 unsubscribes anything added to an unsubscribed composite at once, so
     * pipelines added after detachView stop immediately.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    public BaseSearchPresenter(SearchMode mode, boolean autoSearch, String keyword, Bundle extras) {
        this.mode = mode;
        this.autoSearch = autoSearch;
        this.keyword = keyword;
        this.extras = extras;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取Section对象
     * @param sectionTag sectionKey
     * @return section对象
     */
    protected SearchResultSection<T> getSectionView(String sectionTag) {
        //noinspection unchecked
        return (SearchResultSection<T>)this.view.getAdapter().getSection(sectionTag);
    }

    /**
     * 获取搜索附带参数
     * @return 搜索附带参数
     */
    protected Bundle getExtras(){
        // When no extras were passed, a new empty Bundle is returned on each call, so values put
        // into it are not kept between calls.
        return this.extras == null ? new Bundle() : this.extras;
    }

    /**
     * 重置View
     */
    protected void resetView() {
        // The view is notified last, so the adapter redraws once the sections are gone and the
        // empty view and loading are hidden.
        this.view.setBackgroundColor(R.color.search_widget_background);
        this.view.hideEmptyView();
        this.view.hideLoading();
        this.view.getAdapter().removeAllSections();
        this.view.notifyDataSetChanged();
    }

    /**
     * 显示搜索结果
     * @param sectionKeyList SectionKey列表
     * @param headerList Section的HeaderList
     * @param keyword 搜索Key
     */
    protected void showSectionResults(List<String> sectionKeyList, List<String> headerList, String keyword) {
        // Returns without touching the view when the section key list, the header list or the
        // keyword is empty. In that case loading stays shown, because hideLoading is only reached below.
        if (ParamUtils.isListEmpty(sectionKeyList)
                || ParamUtils.isListEmpty(headerList)
                || TextUtils.isEmpty(keyword)) {
            return;
        }
        // The header section is built from the parallel key and header lists and gets a
        // SuggestionSelectListener holding this presenter and the same keys.
        SearchHeaderSection seactionHeader = new SearchHeaderSection(sectionKeyList, headerList, keyword, R.layout.search_widget_header_section);
        SuggestionSelectListener mSuggestionSelectListener = new SuggestionSelectListener(this, sectionKeyList);
        seactionHeader.setSuggestionSelectListener(mSuggestionSelectListener);
        seactionHeader.setShowDivider(false);
        // It is added under one fixed tag, unlike result sections, which use their provider's
        // source code as tag.
        this.view.addSection("NET_SEARCH_SECTION_TAG", seactionHeader);
        this.view.notifyDataSetChanged();
        this.view.hideLoading();
    }

    /**
     * 获取Section默认显示数量
     * @param provider 数据源
     * @return 数据量
     */
    protected int getSectionItemCount(ISearchProvider provider) {
        // Read from either provider config interface, the first one checked before the v2 one; any
        // other provider starts at 0.
        int sectionItemCount = 0;
        if (provider instanceof ISearchProviderConfig) {
            sectionItemCount = ((ISearchProviderConfig) provider).getDefaultSectionItemCount();
        } else if(provider instanceof com.nd.sdp.android.common.search_widget.provider.v2.ISearchProviderConfig){
            sectionItemCount = ((com.nd.sdp.android.common.search_widget.provider.v2.ISearchProviderConfig) provider).getDefaultSectionItemCount();
        }
        // Only zero counts as unset and becomes the default of 3; e.g. a plain provider gives 3, a
        // config returning 5 gives 5.
        sectionItemCount = sectionItemCount == 0 ? 3 : sectionItemCount;
        return sectionItemCount;
    }

    /**
     * 取消搜索
     */
    @DebugLog
    protected void cancelSearch() {
        // Null until a subclass has started a search, so detaching before any search does nothing
        // here.
        if (this.searchSubscription != null) {
            this.searchSubscription.unsubscribe();
        }
    }

    @Override
    public void attachView(BaseContract.BaseView2 view) {
        // The view is checked for null and type before it is stored, and it is stored before
        // subscribeView, which reads it.
        ParamUtils.checkNotNull(view, "view == null");
        this.view = (SearchPresenter2.SearchView2) ParamUtils.checkInstanceOf(view, SearchPresenter2.SearchView2.class, "view type error.");
        subscribeView();
    }

    private void subscribeView() {
        // asObservable passes only the emissions on, not the source's own type, to
        // NetSearchTrigger.
        Subscription subscription = this.view.getNetSearchClickObservable().asObservable().subscribe(new NetSearchTrigger(this));
        this.subscriptions.add(subscription);
    }

    @Override
    public void detachView() {
        // Stops the click and keyword pipelines first, then the running provider search.
        this.subscriptions.unsubscribe();
        cancelSearch();
    }

    /**
     * Provider合法性验证
     */
    protected ISearchProvider<T> validateProvider(ISearchProvider<T> provider) {
        // A provider must report a non-empty source code, since sections and timings are keyed by
        // it; otherwise this throws.
        if (TextUtils.isEmpty(provider.getSearchSourceCode())) {
            throw new IllegalStateException("provider source code empty.");
        }
        return provider;
    }

    /**
     * 创建Provider
     */
    protected ISearchProvider<T> createProvider(Class<? extends ISearchProvider> providerClass) {
        if (providerClass == null) {
            throw new IllegalStateException("providerClass == null, has registered?");
        }
        try {
            // newInstance needs an accessible no-argument constructor; an exception thrown by the
            // constructor itself or by validateProvider is not caught here and propagates.
            return this.validateProvider(providerClass.newInstance());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // Reached only after one of the two reflection failures was caught and printed, so
        // creation never returns null.
        throw new IllegalStateException(providerClass.toString() + " can not create.");
    }

    /**
     * 开始搜索
     */
    @Override
    public void startSearch() {
        // Each call builds a new pipeline on top of createSearchObservable. The pipeline is tied
        // to subscriptions, so detachView ends it. (SearchTriggerAction is not attached here: it
        // calls startSearch again for every keyword, which would recurse without end.)
        Subscription subscription = this.createSearchObservable()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new KeywordClearedAction(this))
                .observeOn(rx.schedulers.Schedulers.io())
                .filter(new NonEmptyKeywordFilter2(this))
                .debounce(100L, TimeUnit.MILLISECONDS)
                .compose(SchedulerTransformers.<String>applySchedulers())
                .subscribe(new KeywordUpdateHandler(this),
                        new ErrorLogger(this));
        this.subscriptions.add(subscription);
    }

    /**
     * 创建搜索观察者
     */
    protected abstract Observable<String> createSearchObservable();

    /**
     * 分块搜索
     */
    protected abstract void doSectionSearch(SearchMode searchMode, String keyword);

    /**
     * 维护Section列表的View
     */
    protected abstract void showProviderResults(List<String> showSectionList);

    /**
     * 创建关键字观察者
     * @return 关键字观察者
     */
    protected Observable<String> createKeywordObservable(){
        // Emits the stored keyword once, only when SearchAllowedFilter lets it through, then
        // completes.
        return Observable.just(this.keyword)
                .filter(new SearchAllowedFilter(this));
    }
}
