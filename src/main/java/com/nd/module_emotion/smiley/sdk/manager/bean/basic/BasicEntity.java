/*
 * Holds the creation and modification timestamps that JSON-mapped beans share, and moves them
 * through Android Parcels. Jackson fills both fields from create_time and modify_time, ignores
 * unknown keys and, because the fields are primitive longs, always writes them. writeToParcel and
 * the Parcel constructor must use the same field order.
 */
package com.nd.module_emotion.smiley.sdk.manager.bean.basic;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 基础的类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BasicEntity implements Parcelable{
    @JsonProperty("create_time")
    protected long createTime = 0l;
    @JsonProperty("modify_time")
    protected long modifyTime = 0l;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor, createTime then modifyTime, or the two values
        // swap when read back.
        dest.writeLong(this.createTime);
        dest.writeLong(this.modifyTime);
    }

    public static final Creator<BasicEntity> CREATOR = new Creator<BasicEntity>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public BasicEntity createFromParcel(Parcel in) {
            return new BasicEntity(in);
        }

        @Override
        public BasicEntity[] newArray(int size) {
            return new BasicEntity[size];
        }
    };

    /**
     * Reads the two longs in write order, so a subclass that calls this must have its writer call
     * writeToParcel before writing its own fields.
     */
    protected BasicEntity(Parcel in) {
        this.createTime = in.readLong();
        this.modifyTime = in.readLong();
    }

    public BasicEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
