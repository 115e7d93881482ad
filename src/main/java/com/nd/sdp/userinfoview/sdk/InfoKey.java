/*
 * Value key for one user-info entry, made of component, uid and extra parameters, used for
 * equality and hashing and passed between Android components as a Parcelable. writeToParcel writes
 * the component, the uid, the map size, then each key/value pair. The Parcel constructor reads
 * them back in that order into a new HashMap, so a round trip gives an equal key with a HashMap
 * whatever map type was passed in.
 */
package com.nd.sdp.userinfoview.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.ent.TextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.util.UIVSUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 单个信息展示单位
 *
 */
public class InfoKey implements Parcelable {

    private final String mComponent;
    private final long mUid;
    /**
     * Kept by reference; changing the caller's map after construction changes this key's equality
     * and hash.
     */
    private final Map<String, String> mExtraParams;

    public InfoKey(String component, long uid, Map<String, String> extraParams) {
        mComponent = component;
        mUid = uid;
        mExtraParams = extraParams;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getComponent() {
        return mComponent;
    }

    public long getUid() {
        return mUid;
    }

    public Map<String, String> getExtraParams() {
        return mExtraParams;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InfoKey key = (InfoKey) o;

        // Uid is compared first as the cheapest check; component and map comparison go through the
        // helper utilities, which take care of null values.
        return mUid == key.mUid && TextUtil.equalsText(mComponent, key.mComponent) && UIVSUtil.equal(mExtraParams, key.mExtraParams) ;

    }

    @Override
    public int hashCode() {
        int result = mComponent != null ? mComponent.hashCode() : 0;
        // Folds the 64-bit uid into an int by XOR-ing its high and low halves, e.g. uid 5 gives 5
        // and uid 2^32 gives 1.
        result = 31 * result + (int) (mUid ^ (mUid >>> 32));
        result = 31 * result + (mExtraParams != null ? mExtraParams.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mComponent);
        dest.writeLong(this.mUid);
        // Needs a non-null map, since size() is called on it; a null component is fine because
        // writeString accepts null.
        dest.writeInt(this.mExtraParams.size());
        for (Map.Entry<String, String> entry : mExtraParams.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }

    }

    /**
     * Reads must follow the exact order of writeToParcel, or fields get values meant for other
     * fields.
     */
    protected InfoKey(Parcel in) {
        this.mComponent = in.readString();
        this.mUid = in.readLong();
        int size = in.readInt();

        // Pre-sizes the map with the written count so each pair is read back in one pass.
        mExtraParams = new HashMap<>(size);
        for (int i = 0;i < size; i++) {
            mExtraParams.put(in.readString(), in.readString());
        }
    }

    /**
     * Required by the Parcelable contract for Android to rebuild InfoKey instances and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<InfoKey> CREATOR = new Parcelable.Creator<InfoKey>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public InfoKey createFromParcel(Parcel source) {
            return new InfoKey(source);
        }

        @Override
        public InfoKey[] newArray(int size) {
            return new InfoKey[size];
        }
    };

}
