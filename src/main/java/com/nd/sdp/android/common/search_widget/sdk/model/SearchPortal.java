/*
 * Holds a search portal: its code, its keyword text, its keyword, history and suggestion status
 * values, its source list and its suggestion items. Instances are read from JSON and written to
 * Android Parcels through SearchPortalCreator. They are copied and compared field by field so that
 * callers can detect a changed portal. The addHistory, loadHistories and clearHistory methods each
 * return a lazy Observable that runs the matching OnSubscribe class against the history stored
 * under this portal's code.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Unknown JSON fields are skipped rather than failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchPortal implements Parcelable {
	@JsonProperty("portal_code")
	String portalCode;
	@JsonProperty("keyword_desc")
	private String keywordDesc;
	@JsonProperty("keyword")
	private String keyword;
	@JsonProperty("keyword_status")
	private int keywordStatus;

	@JsonProperty("history_status")
	private int historyStatus;

	@JsonProperty("suggest_status")
	private int suggestStatus;

	@JsonProperty("source_items")
	@JsonDeserialize(contentAs = String.class)
	private List<String> sourceItems;

	@JsonProperty("suggest_items")
	@JsonDeserialize(contentAs = SuggestItem.class)
	private List<SuggestItem> suggestItems;

	/**
	 * Returns copy() instead of calling super.clone, so the lists are new but their elements are
	 * shared.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	/**
	 * Builds a portal that carries only its code; all status values start at 0 and both lists are
	 * null.
	 */
	public SearchPortal(String key) {
		this.portalCode = key;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * A no-argument constructor, used by copy().
	 */
	public SearchPortal() {
	}

	// region Parcel
	public static final Creator<SearchPortal> CREATOR = new SearchPortalCreator();

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; changing one side without
	 * the other misreads every later field.
	 */
	protected SearchPortal(Parcel source) {
		this.portalCode = source.readString();
		this.keywordDesc = source.readString();
		this.keyword = source.readString();
		this.keywordStatus = source.readInt();
		this.historyStatus = source.readInt();
		this.suggestStatus = source.readInt();
		this.sourceItems = source.createStringArrayList();
		this.suggestItems = new ArrayList<>();
		// readList fills an existing list, so the list is created first; the class loader lets
		// Parcel rebuild SuggestItem objects.
		source.readList(this.suggestItems, SuggestItem.class.getClassLoader());
	}
	// endregion

	@JsonIgnore
	public String getPortalCode() {
		return portalCode;
	}

	@JsonIgnore
	public String getKeywordDesc() {
		// Null or empty text gives an empty string, otherwise the text without surrounding
		// whitespace, e.g. " abc " gives "abc".
		return TextUtils.isEmpty(keywordDesc) ? "" : keywordDesc.trim();
	}

	/**
	 * 获取搜索的关键词，若为null返回空字符串
	 */
	@JsonIgnore
	public String getKeyword() {
		return TextUtils.isEmpty(keyword) ? "" : keyword.trim();
	}

	@JsonIgnore
	public int getKeywordStatus() {
		return keywordStatus;
	}

	public void setKeywordStatus(int status) {
		this.keywordStatus = status;
	}

	/**
	 * 获取搜索历史的显示设置
	 */
	@JsonIgnore
	public int getHistoryStatus() {
		return historyStatus;
	}

	public void setHistoryStatus(int status) {
		this.historyStatus = status;
	}

	@JsonIgnore
	public int getSuggestStatus() {
		return suggestStatus;
	}

	public void setSuggestStatus(int status) {
		this.suggestStatus = status;
	}

	/**
	 * 获取指定的搜索资源列表
	 */
	@JsonIgnore
	public List<String> getSourceItems() {
		// Returns the stored list itself, so changes made by the caller alter this portal.
		return sourceItems;
	}

	public void setSourceItems(List<String> sourceItems) {
		this.sourceItems = sourceItems;
	}

	/**
	 * 获取联想结果对象列表 会过滤空字符串
	 * @return 联想结果对象列表
	 */
	@JsonIgnore
	public List<SuggestItem> getSuggestItems() {
		// Returns a new list without entries whose text is null, empty or only whitespace.
		// A null suggestItems gives an empty list.
		List<SuggestItem> filterList = new ArrayList<>();
		if (suggestItems == null) {
			return filterList;
		}
		for(SuggestItem entity : suggestItems) {
			// The first check guards the trim call against null text; the second drops
			// whitespace-only text such as "  ".
			if(!TextUtils.isEmpty(entity.getText()) && !TextUtils.isEmpty(entity.getText().trim())) {
				filterList.add(entity);
			}
		}
		return filterList;
	}

	/**
	 * Nothing is read or written until the returned Observable is subscribed, and each
	 * subscription adds the item again.
	 */
	@JsonIgnore
	public Observable<SearchHistories> addHistory(final Context context, final String uri, final SearchHistoryItem historyItem) {
		return Observable.create(new AddHistoryOnSubscribe(this, context, uri, historyItem));
	}

	@JsonIgnore
	public Observable<SearchHistories> loadHistories(Context context, String uri) {
		return Observable.create(new LoadHistoriesOnSubscribe(this, context, uri));
	}

	@JsonIgnore
	public Observable<Boolean> clearHistory(Context context, String uri) {
		return Observable.create(new ClearHistoryOnSubscribe(this, context, uri));
	}

	// region equals & hashCode
	@Override
	public boolean equals(Object o) {
		// Compares all eight fields; PortalLoadOnSubscribe relies on this to decide whether a
		// fetched portal must be saved and emitted.
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		SearchPortal portal = (SearchPortal) o;

		if (keywordStatus != portal.keywordStatus) return false;
		if (historyStatus != portal.historyStatus) return false;
		if (suggestStatus != portal.suggestStatus) return false;
		if (portalCode != null ? !portalCode.equals(portal.portalCode) : portal.portalCode != null) return false;
		if (keywordDesc != null ? !keywordDesc.equals(portal.keywordDesc) : portal.keywordDesc != null) return false;
		if (keyword != null ? !keyword.equals(portal.keyword) : portal.keyword != null) return false;
		if (sourceItems != null ? !sourceItems.equals(portal.sourceItems) : portal.sourceItems != null) return false;
		return suggestItems != null ? suggestItems.equals(portal.suggestItems) : portal.suggestItems == null;

	}

	@Override
	public int hashCode() {
		// Combines the same eight fields as equals with the usual multiply-by-31 scheme, so equal
		// portals get equal hashes.
		int result = portalCode != null ? portalCode.hashCode() : 0;
		result = 31 * result + (keywordDesc != null ? keywordDesc.hashCode() : 0);
		result = 31 * result + (keyword != null ? keyword.hashCode() : 0);
		result = 31 * result + keywordStatus;
		result = 31 * result + historyStatus;
		result = 31 * result + suggestStatus;
		result = 31 * result + (sourceItems != null ? sourceItems.hashCode() : 0);
		result = 31 * result + (suggestItems != null ? suggestItems.hashCode() : 0);
		return result;
	}
	// endregion

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order here defines the Parcel layout that the Parcel constructor reads back.
		dest.writeString(this.portalCode);
		dest.writeString(this.keywordDesc);
		dest.writeString(this.keyword);
		dest.writeInt(this.keywordStatus);
		dest.writeInt(this.historyStatus);
		dest.writeInt(this.suggestStatus);
		dest.writeStringList(this.sourceItems);
		dest.writeList(this.suggestItems);
	}

	/**
	 * Builds a new portal with the same scalar values and new list objects holding the same
	 * elements, so adding to or removing from a copy's lists leaves this portal unchanged.
	 */
	public SearchPortal copy() {
		SearchPortal portal = new SearchPortal();
		portal.portalCode = this.portalCode;
		portal.keyword = this.keyword;
		portal.keywordDesc = this.keywordDesc;
		portal.keywordStatus = this.keywordStatus;
		portal.historyStatus = this.historyStatus;
		portal.suggestStatus = this.suggestStatus;
		portal.sourceItems = new ArrayList<>();
		portal.sourceItems.addAll(this.sourceItems);
		portal.suggestItems = new ArrayList<>();
		portal.suggestItems.addAll(this.suggestItems);
		return portal;
	}
}
