/*
 * Holds four image strings for an emotion package. Jackson fills it from JSON, skipping unknown
 * keys and leaving null fields out when writing, and it is passed between Android components as a
 * Parcelable.
 */
package com.nd.module_emotion.smiley.sdk.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EmotionImgs implements Parcelable{

	@JsonProperty("normal_img")
	private String normal_img;
	@JsonProperty("selected_img")
	private String selected_img;
	@JsonProperty("banner")
	private String banner;
	@JsonProperty("cover")
	private String cover;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.normal_img);
		dest.writeString(this.selected_img);
		dest.writeString(this.banner);
		dest.writeString(this.cover);
	}

	public EmotionImgs() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected EmotionImgs(Parcel in) {
		this.normal_img = in.readString();
		this.selected_img = in.readString();
		this.banner = in.readString();
		this.cover = in.readString();
	}

	public static final Parcelable.Creator<EmotionImgs> CREATOR = new Parcelable.Creator<EmotionImgs>() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public EmotionImgs createFromParcel(Parcel source) {
			return new EmotionImgs(source);
		}

		public EmotionImgs[] newArray(int size) {
			return new EmotionImgs[size];
		}
	};
}
