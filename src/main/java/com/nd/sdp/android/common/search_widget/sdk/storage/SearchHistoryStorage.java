/*
 * Persists each portal's search history as JSON in shared preferences, with one preference file
 * per uri and one key per portal code.
 */
package com.nd.sdp.android.common.search_widget.sdk.storage;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.common.search_widget.sdk.preference.SharedPreferenceStore;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistories;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.Collections;

public final class SearchHistoryStorage {

	public static SearchHistories readHistories(Context context, String uri, String portalCode) throws Exception {
		// For uri "u" and code "p", the file is PortalSrchHisSharePref_u and the key is
		// PortalSrchHisRaw_p.
		String historyRaw = SharedPreferenceStore.read(context,
				"PortalSrchHisSharePref_" + uri,
				"PortalSrchHisRaw_" + portalCode);

		// When nothing is stored, this returns null rather than an empty object.
		if (TextUtils.isEmpty(historyRaw)) {
			return null;
		}

		SearchHistories histories = ClientResourceUtils.stringToObj(historyRaw, SearchHistories.class);
		return histories;
	}

	public static void saveHistories(Context context, String uri, String portalCode, SearchHistories histories) throws Exception {
		// At most six items are kept: with seven or more, the list is sorted and only the first
		// six in that order are stored.
		if (histories.items.size() > 6) {
			Collections.sort(histories.items);
			histories.items = histories.items.subList(0,6);
		}

		SharedPreferenceStore.write(context,
				"PortalSrchHisSharePref_" + uri,
				"PortalSrchHisRaw_" + portalCode,
				ClientResourceUtils.turnObjectToJsonParams(histories)
		);
	}

	public static void clearHistories(Context context, String uri, String portalCode) {
		SharedPreferenceStore.clear(context,
				"PortalSrchHisSharePref_" + uri,
				"PortalSrchHisRaw_" + portalCode
		);
	}
}
