/*
 * Presenter for the search-history screen that builds Rx pipelines around one portal and collects
 * their subscriptions in a single CompositeSubscription. loadPortal binds the portal to the view
 * on the main thread, loads histories on the io scheduler, then filters and extracts them.
 * SearchResultsSubscriber receives only non-empty item lists. clearHistory clears histories stored
 * under the same search key and reports its result to VisibilityHandler. attachView must run
 * before loadPortal or clearHistory because the helpers read view, and detachView unsubscribes
 * every pipeline at once.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.content.Context;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.util.ListUtils;
import com.nd.sdp.android.common.search_widget.util.SchedulerTransformers;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class SearchPresenter implements SearchContract {
    SearchContract.SearchView view;
    /**
     * After detachView unsubscribes this CompositeSubscription, RxJava unsubscribes anything added
     * to it immediately. Loads started after detaching therefore do not run to completion.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    SearchPortal portal;

    public SearchPresenter(SearchPortal searchPortal) {
        this.portal = ParamUtils.checkNotNull(searchPortal, "searchPortal == null");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void attachView(BaseContract.BaseView view) {
        ParamUtils.checkNotNull(view, "view == null");
        this.view = (SearchContract.SearchView) ParamUtils.checkInstanceOf(view, SearchContract.SearchView.class, "view type error");
    }

    @Override
    public void detachView() {
        subscriptions.unsubscribe();
    }

    @Override
    public void loadPortal() {
        ParamUtils.checkNotNull(portal, "searchPortal == null");
        // Step order matters: the portal is bound on the main thread before the switch to io for
        // the history query. The null-response check runs before ResultsExtractor reads items, and
        // the empty check runs before the final scheduler transform and the subscriber.
        subscriptions.add(Observable.just(portal)
                .filter(new NonNullPortalFilter(this))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new PortalLoadedHandler(this))
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap(new PortalQueryMapper(this))
                .filter(new HistoryEnabledFilter(this))
                .filter(new NonNullResponseFilter(this))
                .map(new ResultsExtractor(this))
                .filter(new HasResultsFilter(this))
                .compose(SchedulerTransformers.<java.util.List<com.nd.sdp.android.common.search_widget.sdk.model.SearchHistoryItem>>applySchedulers())
                .subscribe(new SearchResultsSubscriber(this)));
    }


    @Override
    public void clearHistory(Context context) {
        // The Boolean result goes to VisibilityHandler, and errors go only to PortalErrorHandler,
        // which prints them.
        subscriptions.add(portal.clearHistory(context, ListUtils.getSearchKey())
                .subscribe(new VisibilityHandler(this), new PortalErrorHandler(this)));
    }
}
