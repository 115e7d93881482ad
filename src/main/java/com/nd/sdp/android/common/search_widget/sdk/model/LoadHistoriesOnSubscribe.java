/*
 * Reads one portal's stored search history and emits it sorted, once, when the Observable from
 * SearchPortal.loadHistories is subscribed.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.common.search_widget.sdk.storage.SearchHistoryStorage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;

import rx.Observable;
import rx.Subscriber;

class LoadHistoriesOnSubscribe implements Observable.OnSubscribe{
    final Context context ;
    final String uri ;
    final SearchPortal portal;


    LoadHistoriesOnSubscribe(SearchPortal portal, final Context context, final String uri) {
        this.portal = portal;
        this.context = context;
        this.uri = uri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        emitHistories((Subscriber<? super SearchHistories>)o);
    }
    public void emitHistories(Subscriber<? super SearchHistories> subscriber) {
        // Invalid arguments are thrown directly, because this method has no onError path.
        if (context == null || TextUtils.isEmpty(uri)) {
            throw new IllegalArgumentException("context or uri is null");
        }

        SearchHistories histories = null;
        // Any read or parse failure is printed and treated like having no stored history.
        try {
            histories = SearchHistoryStorage.readHistories(context, uri, portal.getPortalCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Missing history becomes an empty list, so subscribers get an empty list instead of null.
        if (histories == null) {
            histories = new SearchHistories();
            histories.items = new ArrayList<>();
        }

        // Sorting uses SearchHistoryItem's natural order, the same order that saveHistories trims
        // by.
        Collections.sort(histories.items);
        subscriber.onNext(histories);
        subscriber.onCompleted();
    }
}
