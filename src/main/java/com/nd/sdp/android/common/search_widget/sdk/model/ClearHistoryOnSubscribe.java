/*
 * Deletes one portal's stored search history when the Observable from SearchPortal.clearHistory is
 * subscribed, then emits true and completes.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.common.search_widget.sdk.storage.SearchHistoryStorage;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class ClearHistoryOnSubscribe implements Observable.OnSubscribe{
    final Context context ;
    final String uri ;
    final SearchPortal portal;

    ClearHistoryOnSubscribe(SearchPortal portal, final Context context, final String uri) {
        this.portal = portal;
        this.context = context;
        this.uri = uri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        emitClear((Subscriber<? super Boolean>)o);
    }
    public  void emitClear(Subscriber<? super Boolean> subscriber) {
        // This is thrown outside the try, so invalid arguments do not go through the onError path
        // below.
        if (context == null || TextUtils.isEmpty(uri)) {
            throw new IllegalArgumentException("context or uri is null");
        }

        try {
            // The stored entry is keyed by uri and the portal's code, so other portals under the
            // same uri keep their history.
            SearchHistoryStorage.clearHistories(context, uri, portal.getPortalCode());
            subscriber.onNext(true);
            subscriber.onCompleted();
        }
        catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
