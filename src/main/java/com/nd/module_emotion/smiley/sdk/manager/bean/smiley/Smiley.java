/*
 * Describes one smiley in an emotion package: its id, the base names of its image and thumbnail
 * files, a shortcuts string and localized tips. Jackson fills it from JSON, and it passes between
 * components as a Parcelable. The Parcel writer and the Parcel constructor keep the same
 * five-field order, with tips stored as a typed list that is read back through Tip.CREATOR.
 */
package com.nd.module_emotion.smiley.sdk.manager.bean.smiley;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Smiley implements Parcelable {


    @JsonProperty("id")
    private String id;
    @JsonProperty("filename")
    private String filename;
    @JsonProperty("thumbnail")
    private String thumbnail;
    @JsonProperty("shortcuts")
    private String shortcuts;
    /**
     * Null when the JSON has no tips; writeTypedList and createTypedArrayList carry a null list
     * through the Parcel as null.
     */
    @JsonProperty("tips")
    private List<Tip> tips;

    public String getId() {
        return id;
    }

    /**
     * Base name only, without folder or extension; SmileyHelper adds the res folder and the
     * package's smiley extension.
     */
    public String getFilename() {
        return filename;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Strings come first, in the order the constructor reads them. shortcuts and tips have no
        // getters here but still travel through the Parcel.
        parcel.writeString(this.id);
        parcel.writeString(this.filename);
        parcel.writeString(this.thumbnail);
        parcel.writeString(this.shortcuts);
        parcel.writeTypedList(this.tips);
    }

    public Smiley() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected Smiley(Parcel in) {
        this.id = in.readString();
        this.filename = in.readString();
        this.thumbnail = in.readString();
        this.shortcuts = in.readString();
        this.tips = in.createTypedArrayList(Tip.CREATOR);
    }

    public static final Creator<Smiley> CREATOR = new Creator<Smiley>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Smiley createFromParcel(Parcel source) {
            return new Smiley(source);
        }

        @Override
        public Smiley[] newArray(int size) {
            return new Smiley[size];
        }
    };
}
