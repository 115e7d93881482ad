package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class SourceObservableMapper implements Func1<Integer, Observable<String>> {
    final SectionSearchPresenter presenter;

    SourceObservableMapper(SectionSearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Picks the source list by mode and the number of local providers.
     */
    @Override
    public Observable<String> call(Integer localProviderCount) {
        return getSourceObservable(localProviderCount);
    }

    /**
     * In NET mode the default source is always used. Otherwise a local provider count above 0
     * selects the local source, and 0 or below falls back to default.
     */
    public Observable<String> getSourceObservable(Integer localProviderCount) {
        return SearchMode.NET == presenter.currentMode
                ? presenter.view.getSearchHandler().getDefaultSourceObservable()
                : localProviderCount > 0
                ? presenter.view.getSearchHandler().getLocalSourceObservable()
                : presenter.view.getSearchHandler().getDefaultSourceObservable();
    }
}
