/*
 * Carries one language's text for an emotion package (language, name, intro, label). Jackson reads
 * it from JSON and it is sent between Android components as a Parcelable; it is the element type
 * of the languages list in EmotionPackage.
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
public class EmotionLanguage implements Parcelable{

	@JsonProperty("language")
	private String language;
	@JsonProperty("name")
	private String name;
	@JsonProperty("intro")
	private String intro;
	@JsonProperty("label")
	private String label;

    
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {		
		dest.writeString(this.language);
		dest.writeString(this.name);
		dest.writeString(this.intro);
		dest.writeString(this.label);
	}

	public EmotionLanguage() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected EmotionLanguage(Parcel in) {
		this.language = in.readString();
		this.name = in.readString();
		this.intro = in.readString();
		this.label = in.readString();
	}

	/**
	 * EmotionPackage passes this CREATOR to createTypedArrayList to rebuild each element of its
	 * languages list.
	 */
	public static final Parcelable.Creator<EmotionLanguage> CREATOR = new Parcelable.Creator<EmotionLanguage>() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public EmotionLanguage createFromParcel(Parcel source) {
			return new EmotionLanguage(source);
		}

		public EmotionLanguage[] newArray(int size) {
			return new EmotionLanguage[size];
		}
	};
    
}
