/*
 * Result callback for SearchPresenter.clearHistory. On true it calls the view's showProgress and
 * then hideProgress in immediate succession; on false it does nothing.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class VisibilityHandler implements Action1<Boolean> {
    final SearchPresenter presenter;

    VisibilityHandler(SearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Boolean visible) {
        onVisibilityChanged(visible);
    }

    public void onVisibilityChanged(Boolean visible) {
        // visible is unboxed here, so a null value throws a NullPointerException.
        if (visible) {
            presenter.view.showProgress();
            presenter.view.hideProgress();
        }
    }
}
