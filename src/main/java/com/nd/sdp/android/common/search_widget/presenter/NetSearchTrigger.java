/*
 * Handles network-availability updates by resetting the view only when the network is available
 * and the presenter is in NET mode. Any other combination does nothing.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class NetSearchTrigger implements Action1<Boolean> {
    final BaseSearchPresenter presenter;

    NetSearchTrigger(BaseSearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Boolean isAvailable) {
        onNetAvailable(isAvailable);
    }

    public void onNetAvailable(Boolean isAvailable) {
        // isAvailable is unboxed here, so a null value throws a NullPointerException. The mode is
        // compared by identity against the enum constant.
        if (isAvailable && SearchMode.NET == presenter.currentMode) {
            presenter.resetView();
        }
    }
}
