/*
 * Stores and reads a single SearchPortal as JSON in shared preferences, with one file per uri and
 * one key per portal key.
 */
package com.nd.sdp.android.common.search_widget.sdk.storage;

import android.content.Context;

import com.nd.sdp.android.common.search_widget.sdk.preference.SharedPreferenceStore;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.smartcan.core.restful.ClientResourceUtils;

public final class SearchPortalStorage {

	/**
	 * Parse and read failures propagate to the caller; SearchPortalRepository catches them and
	 * treats the portal as uncached.
	 */
	public static SearchPortal readPortal(Context context, String uri, String key) throws Exception {
		String portalRaw = SharedPreferenceStore.read(context,
				"PortalSharePref_" + uri,
				"PortalRaw_" + key);

		SearchPortal searchPortal = ClientResourceUtils.stringToObj(portalRaw, SearchPortal.class);
		return searchPortal;
	}

	public static void savePortal(Context context, String uri, String key, SearchPortal portal) throws Exception {
		// Writes under the same file and key pattern that readPortal uses.
		SharedPreferenceStore.write(context,
				"PortalSharePref_" + uri,
				"PortalRaw_" + key,
				ClientResourceUtils.turnObjectToJsonParams(portal));
	}
}
