/*
 * Parcelable holder for a message from the IM core: its JSON text and inbox id. writeToParcel
 * writes json and then inboxId, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A message delivered by the IM core: its JSON form and its place in the user's inbox.
 */
public class SDPArriveMessage implements Parcelable {
    private final String json;
    private final long inboxId;

    public SDPArriveMessage(String json, long inboxId) {
        this.json = json;
        this.inboxId = inboxId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads must follow the write order in writeToParcel, string first and then long; swapping
     * them would misread the parcel.
     */
    protected SDPArriveMessage(Parcel in) {
        json = in.readString();
        inboxId = in.readLong();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getJson() {
        return json;
    }

    public long getInboxId() {
        return inboxId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
        dest.writeLong(inboxId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public static final and
     * named CREATOR.
     */
    public static final Creator<SDPArriveMessage> CREATOR = new Creator<SDPArriveMessage>() {
        @Override
        public SDPArriveMessage createFromParcel(Parcel in) {
            return new SDPArriveMessage(in);
        }

        @Override
        public SDPArriveMessage[] newArray(int size) {
            return new SDPArriveMessage[size];
        }
    };
}
