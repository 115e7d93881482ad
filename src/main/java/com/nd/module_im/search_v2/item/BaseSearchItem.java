/*
 * Shared base for search results: identity comes from getKey, so two items of the same class with
 * equal keys, or both null, are equal and hash alike, while ordering comes from their sources.
 */
package com.nd.module_im.search_v2.item;

import android.support.annotation.NonNull;

import com.nd.module_im.search_v2.source.SearchSource;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseSearchItem implements SearchItem {
    protected SearchSource source;

    public BaseSearchItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int compareTo(@NonNull SearchItem another) {
        return compareBySource(another);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchItem that = (SearchItem) o;

        return !(getKey() != null ? !getKey().equals(that.getKey()) : that.getKey() != null);

    }

    @Override
    public int hashCode() {
        return getKey() != null ? getKey().hashCode() : 0;
    }

    @Override
    public SearchSource getSource() {
        return source;
    }

    public int compareBySource(@NonNull SearchItem another) {
        SearchSource left = getSource();
        SearchSource right = another.getSource();
        // Subtracts the source orders: orders 1 and 3 give -2, which sorts this item first; a null
        // source on either item throws.
        return left.getOrder() - right.getOrder();
    }


}
