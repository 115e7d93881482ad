/*
 * Produces the search portal for a uri and key as an Rx emission sequence. It emits the locally
 * cached portal first, then a freshly fetched one if that differs. If neither exists, it emits a
 * default portal with history status 1. SearchPortalRepository supplies both the cache read and
 * the remote fetch, and a newer fetched portal is written back through SearchPortalStorage.
 */
package com.nd.sdp.android.common.search_widget.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.sdk.storage.SearchPortalStorage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class PortalLoadOnSubscribe implements Observable.OnSubscribe {
	final Context context;
	final String uri;
	final String key;
	final SearchPortalRepository portalRepository;

	PortalLoadOnSubscribe(SearchPortalRepository portalRepository, final Context context, final String uri, final String tag) {
		this.portalRepository = portalRepository;
		this.context = context;
		this.uri = uri;
		this.key = tag;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Object o) {
		emitPortal((Subscriber<? super SearchPortal>)o);
	}

	public void emitPortal(Subscriber<? super SearchPortal> subscriber) {
		try {
			// Bad arguments are thrown inside the try, so they reach the subscriber through
			// onError rather than escaping.
			if (context == null || TextUtils.isEmpty(uri) || TextUtils.isEmpty(key)) {
				throw new IllegalArgumentException("context or uri is null");
			}

			SearchPortal cachedPortal = portalRepository.loadCachedPortal(context, uri, key);
			if (cachedPortal != null) {
				subscriber.onNext(cachedPortal.copy());
			}

			SearchPortal newPortal = null;
			List<SearchPortal> portals = portalRepository.loadHistories(context, uri, key);
			if (portals != null && !portals.isEmpty()) {
				newPortal = portals.get(0);
				// Only a fetched portal that differs in some field from the cached one, per
				// SearchPortal.equals, is saved and emitted again; a null cache always counts as
				// different.
				if(!newPortal.equals(cachedPortal)) {
					// 保存到缓存
					SearchPortalStorage.savePortal(context, uri, newPortal.getPortalCode(), newPortal);
					subscriber.onNext(newPortal.copy());
				}
			}

			if(cachedPortal == null && newPortal == null) {
				SearchPortal histroryPortal = new SearchPortal(key);
				histroryPortal.setHistoryStatus(1);
				subscriber.onNext(histroryPortal);
			}
			subscriber.onCompleted();
		}
		catch (Exception e) {
			e.printStackTrace();
			subscriber.onError(e);
		}
	}
}
