package com.nd.sdp.android.common.search_widget.presenter;

import android.content.Context;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.util.ListUtils;
import com.nd.sdp.android.common.search_widget.util.SchedulerTransformers;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * Loads the search portal and its history into the attached view, and clears history on request.
 */
public class SearchPresenter implements SearchContract {
    SearchContract.SearchView view;
    /**
     * Holds every stream started by loadPortal and clearHistory so that detachView can unsubscribe
     * them together.
     */
    private rx.subscriptions.b_2 subscriptions = new rx.subscriptions.b_2();

    SearchPortal portal;

    public SearchPresenter(SearchPortal searchPortal) {
        this.portal = ParamUtils.checkNotNull(searchPortal, "searchPortal == null");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The view must be non-null and a SearchView; any other BaseView type fails the check.
     */
    @Override
    public void attachView(BaseContract.BaseView view) {
        ParamUtils.checkNotNull(view, "view == null");
        this.view = (SearchContract.SearchView) ParamUtils.checkInstanceOf(view, SearchContract.SearchView.class, "view type error");
    }

    @Override
    public void detachView() {
        subscriptions.unsubscribe();
    }

    /**
     * The view must be attached first, since the handlers below read presenter.view.
     */
    @Override
    public void loadPortal() {
        ParamUtils.checkNotNull(portal, "searchPortal == null");
        // Order matters: drop a null portal, bind it to the view, and load its histories. Then
        // require history status 1 and a non-null response, extract the items, and require at
        // least one item before showing them.
        subscriptions.a(Observable.a(portal)
                .b(new NonNullPortalFilter(this))
                .a(rx.a.b.a_2.a())
                .b(new PortalLoadedHandler(this))
                .a(rx.d.a_2.e())
                .c(new PortalQueryMapper(this))
                .b(new FirstPageFilter(this))
                .b(new NonNullResponseFilter(this))
                .e(new ResultsExtractor(this))
                .b(new HasResultsFilter(this))
                .a(SchedulerTransformers.applySchedulers())
                .b(new SearchResultsSubscriber(this)));
    }


    /**
     * Uses the same search key as loadHistories, so it clears the history that loadPortal shows.
     */
    @Override
    public void clearHistory(Context context) {
        subscriptions.a(portal.clearHistory(context, ListUtils.getSearchKey())
                .a(new VisibilityHandler(this), new PortalErrorHandler(this)));
    }
}
