/*
 * Presenter for searching accounts and loading recommended ones. Search requests go into a
 * PublishSubject debounced by 500 ms. SearchRequestAction then starts each one through
 * PublicSearchFunc on the io scheduler, and SearchResultObserver receives the result on the main
 * thread. Recommendations use RecommendFunc and RecommendObserver in the same way but with no
 * debounce. Every subscription goes into one CompositeSubscription. release clears them all and
 * unregisters the status observer that the constructor added.
 */
package com.nd.module_im.psp.ui.presenter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;

import com.nd.module_im.psp.ui.view.PspSearchView;
import com.nd.module_im.psp.ui.contract.PspSearchPresenter;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class PspSearchPresenterImpl implements PspSearchPresenter {

    private IOAStatusObserver observer;
    PspSearchView view;
    private final PublishSubject<SearchRequest> searchSubject = PublishSubject.create();
    /**
     * Carries one request through the debounced subject. fromStart is passed back to the view with
     * the result for this request.
     */
    static class SearchRequest {
        public String keyword;
        public int offset;
        public int limit;
        public boolean fromStart;
        public SearchRequest(String keyword, int offset, int limit, boolean fromStart) {
            this.keyword = keyword;
            this.offset = offset;
            this.limit = limit;
            this.fromStart = fromStart;
            // Never runs; keeps a reference to Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    /**
     * Collects the debounce pipeline and each search and recommend subscription so release cancels
     * them together. In RxJava 1, a CompositeSubscription that is already unsubscribed
     * unsubscribes anything added to it later.
     */
    CompositeSubscription subscriptions;
    private Observable<ResultGetRecommendPspList> recommendObservable;
    private Observable<ResultGetPspInfoList> searchObservable;
    private Subscription recommendSubscription;
    private Subscription searchSubscription;


    public PspSearchPresenterImpl(PspSearchView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
        // Only a request followed by 500 ms with no newer one passes. For example, "a", "ab" and
        // "abc" typed within that window produce one search for "abc". The timed debounce emits on
        // the computation scheduler.
        final Subscription requestSubscription = searchSubject.debounce(500L, TimeUnit.MILLISECONDS)
                .subscribe(new SearchRequestAction(this), new SearchErrorHandler(this));
        subscriptions.add(requestSubscription);
        registerObserver();
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    final Subscription startSearch(final SearchRequest request) {
        // Each call builds a fresh observable. An earlier search still running keeps going and
        // reports through its own SearchResultObserver with its own request.
        searchObservable = Observable.create(new PublicSearchFunc(this, request)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        searchSubscription = searchObservable.subscribe(new SearchResultObserver(this, request));
        return searchSubscription;
    }

    @Override
    public void search(String key, int offset, int limit, boolean fromStart) {
        // Only queues the request. The search starts once the debounce window closes with no newer
        // request.
        searchSubject.onNext(new SearchRequest(key, offset, limit, fromStart));

    }

    @Override
    public void release() {
        OAObserverManager.getInstance().removeOAStatusObserver(observer);
        observer = null;

        if (subscriptions != null) {
            // After this the debounce pipeline is gone, so later search calls emit into the
            // subject with nothing listening.
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void loadRecommend(final int offset, final int limit, final boolean refresh) {
        recommendObservable = Observable.create(new RecommendFunc(this, offset, limit)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        recommendSubscription = recommendObservable.subscribe(new RecommendObserver(this, refresh));
        // A recommend load starts at once on every call, with no debounce.
        subscriptions.add(recommendSubscription);
    }


    private void registerObserver() {
        observer = new PspSearchOAStatusObserver(this);
        OAObserverManager.getInstance().addOAStatusObserver(observer);
    }
}
