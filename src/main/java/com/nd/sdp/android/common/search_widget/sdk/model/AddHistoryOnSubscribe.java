/*
 * Adds one search history item to a portal's stored list and emits the updated list once. When the
 * Observable from SearchPortal.addHistory is subscribed, the list is read from
 * SearchHistoryStorage, changed, written back, sorted and emitted.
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

class AddHistoryOnSubscribe implements Observable.OnSubscribe{
    final Context context ;
    final String uri ;
    final SearchHistoryItem item;
    final SearchPortal portal;

    AddHistoryOnSubscribe(SearchPortal portal,final Context context, final String uri, final SearchHistoryItem item) {
        this.portal = portal;
        this.context = context;
        this.uri = uri;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        emitHistoryAdd((Subscriber<? super SearchHistories>)o);
    }

    public  void emitHistoryAdd(Subscriber<? super SearchHistories> subscriber) {
        // This check sits outside the try below, so bad arguments are thrown from call rather than
        // sent to onError here.
        if (context == null || TextUtils.isEmpty(uri) || item == null) {
            throw new IllegalArgumentException("historys or historys.searchHistories is null");
        }

        SearchHistories histories = null;
        try {
            histories = SearchHistoryStorage.readHistories(context, uri, portal.getPortalCode());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A read failure or an empty store starts a new empty list, so the item is still
            // saved.
            if (histories == null) {
                histories = new SearchHistories();
                histories.items = new ArrayList<>();
            }

            // Removing the item first keeps one entry per equal item and moves a repeated search
            // to the end, e.g. [a, b] plus a gives [b, a] before sorting.
            histories.items.remove(item);
            histories.items.add(item);

            SearchHistoryStorage.saveHistories(context, uri, portal.getPortalCode(), histories);
            Collections.sort(histories.items);
            subscriber.onNext(histories);
            subscriber.onCompleted();
        }
        catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
