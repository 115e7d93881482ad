/*
 * The Parcelable creator for SearchPortal, exposed as SearchPortal.CREATOR.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

final class SearchPortalCreator implements Parcelable.Creator<SearchPortal> {
    SearchPortalCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Delegates to SearchPortal's Parcel constructor, which reads the fields in writeToParcel
     * order.
     */
    public SearchPortal createFromParcel(Parcel source) {
        return new SearchPortal(source);
    }

    @Override
    public SearchPortal[] newArray(int size) {
        return new SearchPortal[size];
    }
}
