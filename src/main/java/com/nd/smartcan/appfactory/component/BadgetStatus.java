/*
 * Holds the state of one tab badge and carries it across a Parcel. The no-arg constructor and the
 * setters fill in the fields. writeToParcel writes the fields in one fixed order: two strings,
 * three booleans as bytes, four floats and two ints. The Parcel constructor, reached through
 * CREATOR, reads them back in exactly that order. Adding a field or reordering one means changing
 * both methods together, or every value read after that point is misread.
 */
package com.nd.smartcan.appfactory.component;

import android.os.Parcel;
import android.os.Parcelable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A tab badge: type (see ProtocolConstant.TYPE_BADGET), message, visibility, animation, and optional
 * look (oval size and margins in dp, colour, text size) used when {@link #IsWork()} is true.
 */
public class BadgetStatus implements Parcelable {

    private String mType;
    private String mMessage;
    /**
     * Only this field starts as true; every other field starts at null, false or 0 until it is set
     * or read from a parcel.
     */
    private boolean mIsVisible = true;
    private boolean mOpenAnimation;
    private boolean mIsWork;
    /**
     * The oval size and margins are in dp, as the class comment says; this class does not convert
     * them.
     */
    private float mBgOvalWidth;
    private float mBgOvalHeight;
    private float mBgMarginTop;
    private float mBgMarginRight;
    private int mBgColor;
    private int mTextSize;

    public BadgetStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The read order must match writeToParcel field for field, because a Parcel carries no field
     * names.
     */
    protected BadgetStatus(Parcel in) {
        mType = in.readString();
        mMessage = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        mIsVisible = in.readByte() != 0;
        mOpenAnimation = in.readByte() != 0;
        mIsWork = in.readByte() != 0;
        mBgOvalWidth = in.readFloat();
        mBgOvalHeight = in.readFloat();
        mBgMarginTop = in.readFloat();
        mBgMarginRight = in.readFloat();
        mBgColor = in.readInt();
        mTextSize = in.readInt();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Parcelable looks up this static field by name to rebuild instances from a parcel.
     */
    public static final Creator<BadgetStatus> CREATOR = new Creator<BadgetStatus>() {
        @Override
        public BadgetStatus createFromParcel(Parcel in) {
            return new BadgetStatus(in);
        }

        @Override
        public BadgetStatus[] newArray(int size) {
            return new BadgetStatus[size];
        }
    };

    public String getType() { return mType; }

    public void setType(String type) { mType = type; }

    public String getMessage() { return mMessage; }

    public void setMessage(String message) { mMessage = message; }

    public boolean isVisible() { return mIsVisible; }

    public void setIsVisible(boolean visible) { mIsVisible = visible; }

    public boolean isOpenAnimation() { return mOpenAnimation; }

    public void setOpenAnimation(boolean open) { mOpenAnimation = open; }

    /** True when the look fields below are set and should be used. */
    public boolean IsWork() { return mIsWork; }

    public void setIsWork(boolean work) { mIsWork = work; }

    public float getBgOvalWidth() { return mBgOvalWidth; }

    public void setBgOvalWidth(float v) { mBgOvalWidth = v; }

    public float getBgOvalHeight() { return mBgOvalHeight; }

    public void setBgOvalHeight(float v) { mBgOvalHeight = v; }

    public float getBgMarginTop() { return mBgMarginTop; }

    public void setBgMarginTop(float v) { mBgMarginTop = v; }

    public float getBgMarginRight() { return mBgMarginRight; }

    public void setBgMarginRight(float v) { mBgMarginRight = v; }

    public int getBgColor() { return mBgColor; }

    public void setBgColor(int color) { mBgColor = color; }

    public int getTextSize() { return mTextSize; }

    public void setTextSize(int size) { mTextSize = size; }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mMessage);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (mIsVisible ? 1 : 0));
        dest.writeByte((byte) (mOpenAnimation ? 1 : 0));
        dest.writeByte((byte) (mIsWork ? 1 : 0));
        dest.writeFloat(mBgOvalWidth);
        dest.writeFloat(mBgOvalHeight);
        dest.writeFloat(mBgMarginTop);
        dest.writeFloat(mBgMarginRight);
        dest.writeInt(mBgColor);
        dest.writeInt(mTextSize);
    }

    @Override
    public String toString() {
        // Only the type, message and visibility are printed; the animation flag and the look
        // fields are left out.
        return "BadgetStatus{type=" + mType + ", message=" + mMessage + ", visible=" + mIsVisible + "}";
    }
}
