/*
 * Holds the settings screen's display options as raw strings bound by Jackson from JSON keys such
 * as title_font_color, and converts them to Android values on demand. Every color getter goes
 * through parseColor and every size getter through parseFontSize. A missing or unparseable value
 * therefore never throws; it falls back to a default. isDisplayLogout handles the logout flag the
 * same way, and null fields are left out when the object is serialized.
 */
package com.nd.component.Setting;

import android.graphics.Color;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.LogHandler;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ConfigProperty {

	private static final String TAG = ConfigProperty.class.getSimpleName();

	/**
	 * Opaque black, the fallback for every color getter.
	 */
	public static final int DEFAULT_COLOR = Color.parseColor("#000000");

	@JsonProperty("des_font_size")
    private String desFontSize;

	@JsonProperty("group_font_color")
    private String groupFontColor;

	@JsonProperty("group_font_size")
    private String groupFontSize;

	@JsonProperty("body_background_color")
    private String bodyBackgroundColor;

	@JsonProperty("font_color")
    private String fontColor;

	@JsonProperty("title_font_color")
    private String titleFontColor;

	@JsonProperty("displayLogout")
    private String displayLogout;

	@JsonProperty("des_font_color")
    private String desFontColor;

	@JsonProperty("font_size")
    private String fontSize;

	@JsonProperty("title")
    private String title;

	@JsonProperty("title_background_color")
    private String titleBackgroundColor;

	@JsonProperty("title_font_size")
    private String titleFontSize;

	public ConfigProperty() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonProperty("title")
    public String getTitle() {
		return title;
	}
	public int getTitleBackgroundColor(){
		return parseColor(this.titleBackgroundColor);
	}

	public int getTitleFontColor(){
		return parseColor(this.titleFontColor);
	}
	public int getTitleFontSize(){
		return parseFontSize(this.titleFontSize);
	}

	public int getFontColor(){
		return parseColor(this.fontColor);
	}

	public int getFontSize(){
		return parseFontSize(this.fontSize);
	}

	public int getGroupFontColor(){
		return parseColor(this.groupFontColor);
	}

	public int getGroupFontSize(){
		return parseFontSize(this.groupFontSize);
	}

	public int getDesFontColor(){
		return parseColor(this.desFontColor);
	}

	public int getDesFontSize(){
		return parseFontSize(this.desFontSize);
	}

	public int getBodyBackgroundColor(){
		return parseColor(this.bodyBackgroundColor);
	}

	/**
	 * Defaults to true when displayLogout is null or empty. Otherwise Boolean.valueOf is true only
	 * for "true" in any letter case, so "yes" or "1" yield false rather than the default.
	 */
	public boolean isDisplayLogout(){
		boolean result = true;

		if(!TextUtils.isEmpty(this.displayLogout)){
			try{
				result = Boolean.valueOf(this.displayLogout);
			}catch(Exception e){
				LogHandler.e(TAG, e.getMessage());
			}
		}

		return result;
	}

	/**
	 * Returns DEFAULT_COLOR for null, empty, or any text Color.parseColor rejects, and logs the
	 * rejection; e.g. "#FF0000" gives opaque red, while "#GG0000" logs an error and gives black.
	 */
	public int parseColor(String color){
		int result = DEFAULT_COLOR;

		if(!TextUtils.isEmpty(color)){
			try{
				int col = Color.parseColor(color);

				result = col;
			}catch(Exception ex){
				LogHandler.e(TAG, ex.getMessage());
			}
		}

		return result;
	}

	/**
	 * Strips a trailing dp suffix and parses the rest as an integer, defaulting to 18 for null,
	 * empty or non-numeric input; e.g. "16dp" gives 16, while "16sp" logs a NumberFormatException
	 * and gives 18.
	 */
	public int parseFontSize(String size){
		int result = 18;

		if(!TextUtils.isEmpty(size)){
			if(size.endsWith("dp")){
				size = size.substring(0, size.indexOf("dp"));
			}
			try{
				int fSize = Integer.valueOf(size);

				result = fSize;
			}catch(Exception ex){
				LogHandler.e(TAG,  ex.getMessage());
			}
		}

		return result;
	}
}
