/*
 * Display settings for one info item as parsed from JSON. They are the same ten styling fields
 * that DBUserInfo carries. Type and mask are plain strings here with no StringDef, so values
 * outside DBUserInfo's constants pass through unchanged. Jackson fills the fields directly through
 * their JsonProperty names, and the setters stay package-private.
 */
package com.nd.sdp.userinfoview.sdk.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Getter and setter detection is off, so JSON keys come only from the field annotations; renaming
 * a getter does not change the JSON mapping. Keys this class does not declare are skipped instead
 * of failing the parse.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SMFilter {

    @JsonProperty("type")
    private String mType;

    @JsonProperty("text")
    private String mText;

    @JsonProperty("dentry_id")
    private String mDentryId;

    @JsonProperty("font_size")
    private String mFontSize;

    /**
     * A missing icon_size leaves 0, missing mono and auto leave false, and missing string keys
     * leave null, so callers cannot tell absent from zero or false.
     */
    @JsonProperty("icon_size")
    private int mIconSize;

    @JsonProperty("fg_color")
    private String mFgColor;

    @JsonProperty("bg_color")
    private String mBgColor;

    @JsonProperty("mask")
    private String mMask;

    @JsonProperty("mono")
    private boolean mMono;

    @JsonProperty("auto")
    private boolean mAuto;

    /**
     * Jackson needs this no-argument constructor to create the object before it sets the annotated
     * fields.
     */
    public SMFilter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getType() {
        return mType;
    }

    void setType(String type) {
        mType = type;
    }

    public String getText() {
        return mText;
    }

    void setText(String text) {
        mText = text;
    }

    public String getDentryId() {
        return mDentryId;
    }

    void setDentryId(String dentryId) {
        mDentryId = dentryId;
    }

    public String getFontSize() {
        return mFontSize;
    }

    void setFontSize(String fontSize) {
        mFontSize = fontSize;
    }

    public int getIconSize() {
        return mIconSize;
    }

    void setIconSize(int iconSize) {
        mIconSize = iconSize;
    }

    public String getFgColor() {
        return mFgColor;
    }

    void setFgColor(String fgColor) {
        mFgColor = fgColor;
    }

    public String getBgColor() {
        return mBgColor;
    }

    void setBgColor(String bgColor) {
        mBgColor = bgColor;
    }

    public String getMask() {
        return mMask;
    }

    void setMask(String mask) {
        mMask = mask;
    }

    public boolean isMono() {
        return mMono;
    }

    void setMono(boolean mono) {
        mMono = mono;
    }

    public boolean isAuto() {
        return mAuto;
    }

    void setAuto(boolean auto) {
        mAuto = auto;
    }
}
