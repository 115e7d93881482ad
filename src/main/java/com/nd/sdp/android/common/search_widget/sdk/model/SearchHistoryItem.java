/*
 * One search-history entry: a keyword and when it was searched. Equality and hashing use only the
 * keyword, so a set treats repeats of a word as one entry, while compareTo sorts by time with the
 * newest first.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 一条搜索历史：关键字与搜索时间；同一关键字只算一条，新的排在前面
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchHistoryItem implements Serializable, Comparable<SearchHistoryItem> {

    @JsonProperty("keyword")
    public String keyword;

    @JsonProperty("time")
    public long time;

    /**
     * The no-argument constructor lets Jackson create the object before filling its fields.
     */
    public SearchHistoryItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SearchHistoryItem(String keyword) {
        this.keyword = keyword;
        // Stamped with the current time at creation, so a new search for an old keyword sorts
        // first.
        this.time = System.currentTimeMillis();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public int compareTo(@NonNull SearchHistoryItem another) {
        // Explicit comparisons avoid narrowing a long difference to int. Example: times 200 and
        // 100 give -1 for the 200 entry, so it sorts first.
        return time > another.time ? -1 : (time == another.time ? 0 : 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SearchHistoryItem)) {
            return false;
        }
        String other = ((SearchHistoryItem) o).keyword;
        // The time is ignored, and two null keywords count as equal.
        return keyword == null ? other == null : keyword.equals(other);
    }

    @Override
    public int hashCode() {
        // Matches equals: same keyword, same hash; null hashes to 0.
        return keyword == null ? 0 : keyword.hashCode();
    }
}
