/*
 * A single enum instance that wires up portal loading: it hands itself to PortalLoadOnSubscribe,
 * which calls back into its cache and remote loaders.
 */
package com.nd.sdp.android.common.search_widget.sdk;

import android.content.Context;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.sdk.remote.PortalApi;
import com.nd.sdp.android.common.search_widget.sdk.storage.SearchPortalStorage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public enum SearchPortalRepository {
	INSTANCE;

	SearchPortalRepository() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Nothing is read until the returned Observable is subscribed, and each subscription repeats
	 * the load.
	 */
	public Observable<SearchPortal> getPortalObservable(final Context context, final String uri, final String tag) {
		return Observable.create(new PortalLoadOnSubscribe(this, context, uri, tag));
	}

	/**
	 * Read failures are printed and turned into null, which the caller treats as no cache.
	 */
	final SearchPortal loadCachedPortal(Context context, String uri, String key) {
		SearchPortal portal = null;
		try {
			portal = SearchPortalStorage.readPortal(context, uri, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return portal;
	}

	/**
	 * Remote failures also yield null, so the caller falls back to the cache or to a default
	 * portal.
	 */
	List<SearchPortal> loadHistories(Context context, String uri, String... codes) {
		List<SearchPortal> portals = null;
		try {
			portals = PortalApi.getPortals(codes).items;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return portals;
	}


}
