/*
 * Holds one localized tip for a smiley, a language and its content text. Jackson reads it from
 * JSON, and it travels inside a Smiley's parcel as a typed list element.
 */
package com.nd.module_emotion.smiley.sdk.manager.bean.smiley;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Tip implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must mirror the Parcel constructor: language first, then content.
        parcel.writeString(this.language);
        parcel.writeString(this.content);
    }

    @JsonProperty("language")
    private String language;
    @JsonProperty("content")
    private String content;

    /**
     * A string that was null when written comes back null here.
     */
    protected Tip(Parcel in) {
        this.language = in.readString();
        this.content = in.readString();
    }

    public Tip() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Smiley's Parcel constructor uses this creator to rebuild its tips list.
     */
    public static final Parcelable.Creator<Tip> CREATOR = new Parcelable.Creator<Tip>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Tip createFromParcel(Parcel source) {
            return new Tip(source);
        }

        @Override
        public Tip[] newArray(int size) {
            return new Tip[size];
        }
    };
}
