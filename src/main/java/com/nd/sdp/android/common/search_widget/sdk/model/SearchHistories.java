/*
 * A JSON-mapped holder for a portal's list of search history items, as stored by
 * SearchHistoryStorage.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Unknown JSON fields are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchHistories {
	/**
	 * Each element of the JSON array is read as a SearchHistoryItem.
	 */
	@JsonProperty("items")
	@JsonDeserialize(contentAs = SearchHistoryItem.class)
	public List<SearchHistoryItem> items;

	public SearchHistories() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String toString() {
		return items.toString();
	}
}
