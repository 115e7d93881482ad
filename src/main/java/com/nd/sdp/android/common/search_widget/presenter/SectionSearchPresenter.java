/*
 * Search presenter that shows one section per provider for a list of provider names. attachView
 * resolves each name to a provider class, creates it and sorts it into local and net lists. It
 * then picks currentMode from the requested mode or, with none, from whether any local provider
 * exists. doSectionSearch runs every provider of the chosen list in parallel, each with its own
 * condition, merges their results and appends each provider's list to its own section, capped at
 * the section item count. createSearchObservable feeds the base pipeline, and detachView destroys
 * each provider once.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.loadmore.SearchResultSection;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.subjects.ReplaySubject;

public class SectionSearchPresenter<T> extends BaseSearchPresenter<T> implements SectionPresenter {
    /**
     * Same view object the base class holds, typed as SectionView for section operations.
     */
    SectionPresenter.SectionView view;
    private List<String> providerNames;
    /**
     * A provider whose mode maps to both kinds is the same instance in both lists.
     */
    private List<ISearchProvider<T>> localProviders = new ArrayList();
    List<ISearchProvider<T>> netProviders = new ArrayList();

    /**
     * 构造函数
     * @param providerNames 分组名
     * @param mode 模式名
     * @param keyword 关键字
     * @param extras 附加参数
     * @param autoSearch 是否自动搜索
     */
    public SectionSearchPresenter(List<String> providerNames, SearchMode mode, String keyword, Bundle extras, boolean autoSearch) {
        // The superclass already stores mode, keyword, extras and autoSearch; only providerNames
        // is new here.
        super(mode, autoSearch, keyword, extras);
        this.providerNames = providerNames;
        this.mode = mode;
        this.keyword = keyword;
        this.autoSearch = autoSearch;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void attachView(BaseContract.BaseView2 view) {
        // super.attachView runs first, so the base view and the net-click subscription exist
        // before providers are created.
        super.attachView(view);
        ParamUtils.checkNotNull(view, "view == null");
        this.view = (SectionPresenter.SectionView) ParamUtils.checkInstanceOf(view, SectionPresenter.SectionView.class, "view type error.");
        // Providers are built here, and each call adds to the lists, so a second call would create
        // and add every provider again. currentMode then follows an explicit mode; with none it is
        // NET when no local provider exists, else LOCAL.
        initProviders(providerNames);
        //Update current search mode.
        this.currentMode = this.mode == null ? this.localProviders.isEmpty() ? SearchMode.NET : SearchMode.LOCAL : this.mode;
    }

    /**
     * 初始化provider
     * @param names 名称列表
     */
    private void initProviders(List<String> names) {
        for (String name : names) {
            // If the lookup yields no class, createProvider throws IllegalStateException; a
            // repeated name creates a second instance.
            ISearchProvider<T> provider = createProvider((Class) SearchManager.INSTANCE.getSearchProviderMap().get(name));
            // The provider's mode is mapped to an index: 1 puts it in the local list, 2 in the net
            // list, 3 in both; any other index leaves the provider unused.
            switch (SearchModeSwitchMap.modeIndex[provider.getSearchMode().ordinal()]) {
                case 1:
                    this.localProviders.add(provider);
                    break;
                case 2:
                    this.netProviders.add(provider);
                    break;
                case 3:
                    this.localProviders.add(provider);
                    this.netProviders.add(provider);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Providers in both lists are destroyed once: the net loop skips any already handled by
        // the local loop.
        for (ISearchProvider<T> provider : this.localProviders) {
            provider.onDestroy();
        }
        for (ISearchProvider<T> provider : this.netProviders) {
            if (!this.localProviders.contains(provider)) {
                provider.onDestroy();
            }
        }
    }

    /**
     * 获取分组名拼合字符串
     * @param providers Provider列表
     * @return 分组名拼合字符串
     */
    private String joinProviderNames(List<ISearchProvider<T>> providers) {
        String result;
        // E.g. source codes a and b give "a, b"; a null or empty list gives "no provider". Used
        // only for the log line.
        if ((providers == null)
                || (providers.isEmpty())) {
            result = "no provider";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (Iterator<ISearchProvider<T>> iterator = providers.iterator(); iterator.hasNext(); ) {
                ISearchProvider<T> provider = iterator.next();
                stringBuilder.append(provider.getSearchSourceCode());
                if (iterator.hasNext()) {
                    stringBuilder.append(", ");
                }
            }
            result = stringBuilder.toString();
        }
        return result;
    }

    /**
     * Provider搜索
     * @param mode 搜索模式
     * @param keyword 搜索关键字
     */
    @Override
    protected void doSectionSearch(SearchMode mode, String keyword) {
        // An empty keyword or a null mode starts nothing and leaves loading untouched.
        if ((!TextUtils.isEmpty(keyword))
                && (mode != null)) {
            List providers;
            // Only NET selects the net providers; every other mode, ALL included, searches the
            // local ones.
            if (SearchMode.NET == mode) {
                providers = this.netProviders;
            } else {
                providers = this.localProviders;
            }
            // With no providers for that mode the method returns before showLoading, so no loading
            // indicator is left behind.
            if ((providers == null)
                    || (providers.isEmpty())) {
                return;
            }
            Log.d("SectionSearchFragmentPr", "doSectionSearch provider " + joinProviderNames(providers) + ", search mode " + mode.getDesc() + ", keyword " + keyword);
            this.view.showLoading();
            // The keyword becomes one condition; ConditionSearchMapper fans it out to the
            // providers, giving one provider/result pair per emission.
            Observable<ISearchCondition> conditionObservable = Observable.just(keyword).map(new SectionKeywordConditionFactory(this, mode));
            Observable<Pair<ISearchProvider, List>> searchObservable = conditionObservable.flatMap(new ConditionSearchMapper(this, providers));
            // Stored so cancelSearch and detachView can stop it; results go to
            // ProviderResultHandler, while the keyword-bound error and completion handlers end the
            // search state.
            this.searchSubscription = searchObservable
                    .compose(com.nd.sdp.android.common.search_widget.util.SchedulerTransformers.<Pair<ISearchProvider, List>>applySchedulers())
                    .subscribe(new ProviderResultHandler(this),new SearchErrorHandler(this, keyword),new SectionSearchCompletedAction(this, keyword));
        }
    }

    /**
     * 显示Provider搜索结果列表
     * @param showSectionList 显示Provider搜索结果列表
     */
    @Override
    protected void showProviderResults(List<String> showSectionList) {
        // Without a search host the section list is dropped.
        if (this.view.getSearchHost() != null) {
            this.view.getSearchHost().showSections(showSectionList);
        }
    }

    /**
     * 添加Section的结果
     * @param provider 数据源对象
     * @param results 结果列表
     */
    void appendSectionResults(ISearchProvider<T> provider, List<T> results) {
        // Results for a null provider or an empty list are ignored, so an empty search leaves no
        // empty section.
        if ((provider == null)
                || (ParamUtils.isListEmpty(results))) {
            return;
        }
        Log.d("SectionSearchFragmentPr", "onNext " + provider.getSearchSourceCode() + " got data " + results.size());
        SearchResultSection<T> section = getSectionView(provider.getSearchSourceCode());
        // First results for a provider create its section, limited to the item count; e.g. count 3
        // and 4 results show 3 with hasMore true, while 3 results give false.
        if (section == null) {
            boolean hasMore = results.size() > getSectionItemCount(provider);
            List<T> showResultList = com.nd.sdp.android.common.search_widget.util.ListUtils.limit(results, getSectionItemCount(provider));
            SearchResultSection<T> sectionNew = new SearchResultSection(provider, showResultList);
            sectionNew.setOnItemClickListener(new SearchItemClickListener(this));
            sectionNew.setHasMore(hasMore);
            this.view.addSection(provider.getSearchSourceCode(), sectionNew);
            this.view.notifyDataSetChanged();
        } else {
            // Later results are merged into the existing section, hasMore is judged on the merged
            // size, and the items are cut back to the limit: 3 shown plus 2 new is 5 > 3, so
            // hasMore is true and 3 remain.
            section.getItems().addAll(results);
            boolean hasMore = section.getItems().size() > getSectionItemCount(provider);
            List<T> allList = com.nd.sdp.android.common.search_widget.util.ListUtils.limit(section.getItems(), getSectionItemCount(provider));
            section.getItems().clear();
            section.getItems().addAll(allList);
            section.setHasMore(hasMore);
            this.view.notifyDataSetChanged();
        }
    }

    /**
     * 获取搜索对象
     */
    Observable<Pair<ISearchProvider, List>> searchProviders(List<ISearchProvider<T>> providers, ISearchCondition condition) {
        // Stays null when the list is empty, so callers must pass at least one provider;
        // doSectionSearch checks this before searching.
        Observable<Pair<ISearchProvider, List>> finalObservable = null;
        for (ISearchProvider<T> provider : providers) {
            ISearchCondition providerCondition = createProviderCondition(provider, condition);
            // Each provider's search is subscribed here on an io thread, before the returned
            // observable is subscribed, and its ReplaySubject keeps every emission so a later
            // subscriber still sees them all.
            ReplaySubject<Pair<ISearchProvider, List>> subject = ReplaySubject.create();
            Observable<Pair<ISearchProvider, List>> pairObservable = Observable.just((ISearchProvider) provider).flatMap(new ProviderSearchMapper(this, providerCondition)).map(new ProviderResultPairer(this, provider));
            pairObservable.subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new ReplaySubscriber(this, subject));
            // Merging lets results arrive per provider in the order the searches finish, not list
            // order.
            finalObservable = finalObservable != null ? finalObservable.mergeWith(subject) : subject;
        }
        return finalObservable;
    }

    /**
     * 创建搜索对象
     * @param provider 数据源
     * @param condition 搜索条件
     * @return 返回搜索对象
     */
    private ISearchCondition createProviderCondition(ISearchProvider provider, ISearchCondition condition) {
        // Each provider gets its own condition wrapping the shared one together with that
        // provider.
        return new PagedSearchCondition(this, condition, provider);
    }

    /**
     * concat subscribes to the provider-count stream only after the keyword stream completes, so
     * the initial keyword comes first. The local provider count is captured when this is called,
     * so it must run after attachView has built the lists.
     */
    @Override
    protected Observable<String> createSearchObservable() {
        //noinspection unchecked
        return Observable.concat(
                createKeywordObservable(),
                Observable.just(this.localProviders.size())
                        .flatMap(new SourceObservableMapper(this))
        );
    }
}
