/*
 * An immutable record of one display item of a user's info, such as an avatar, name, label or
 * text, with its styling and the time it was updated. It implements Android's Parcelable so it can
 * pass between components. The public constructor takes all seventeen values at once.
 * writeToParcel writes them to a Parcel in a fixed order, and the protected Parcel constructor
 * reads them back in that same order. CREATOR is how the framework rebuilds instances, through
 * that Parcel constructor.
 */
package com.nd.sdp.userinfoview.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringDef;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DBUserInfo implements Parcelable {

    // 头像
    public static final String TYPE_AVATAR = "AVATAR";
    // 头像文字
    public static final String TYPE_ICON_TEXT = "ICON_TEXT";
    public static final String TYPE_ICON = "ICON";
    // 姓名
    public static final String TYPE_NAME = "NAME";
    // 标带
    public static final String TYPE_LABEL = "LABEL";
    // 生日
    public static final String TYPE_BIRTHDAY = "BIRTHDAY";
    // 文本
    public static final String TYPE_TEXT = "TEXT";
    // 第三方编码
    public static final String TYPE_ORG_USER_CODE = "ORG_USER_CODE";

    // 圆形
    public static final String MASK_CIRCLE = "circular";
    // 圆角
    public static final String MASK_FILLET = "fillet";

    /**
     * The retention is SOURCE only, so this check happens only in the IDE and lint; at runtime any
     * string, or null, can still be passed as a type.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({TYPE_AVATAR, TYPE_ICON_TEXT, TYPE_ICON, TYPE_NAME, TYPE_LABEL, TYPE_BIRTHDAY, TYPE_TEXT, TYPE_ORG_USER_CODE})
    public @interface Type {}

    /**
     * As with Type, this is a source-only hint. Nothing stops other mask strings at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({MASK_CIRCLE, MASK_FILLET})
    public @interface Mask {}

    private final String mMangoId;
    private final int mErrorCode;
    private final int mOrder;
    private final String mComponentKey;
    private final long mUid;
    @Type
    private final String mType;
    private final String mText;
    private final String mDentryId;
    private final String mFontSize;
    private final int mIconSize;
    private final String mFgColor;
    private final String mBgColor;
    @Mask
    private final String mMask;
    private final boolean mMono;
    private final boolean mAuto;
    private final long mUpdatedTime;
    private final String mExtParamsString;

    /**
     * Each argument is stored as given, with no validation, defaulting or copying. Null strings
     * are allowed and come through a parcel round trip as null.
     */
    public DBUserInfo(String mangoId, int errorCode, int order, String componentKey, long uid, @Type String type,
                      String text, String dentryId, String fontSize, int iconSize, String fgColor, String bgColor,
                      @Mask String mask, boolean mono, boolean auto, long updatedTime, String extParamsString) {
        this.mMangoId = mangoId;
        this.mErrorCode = errorCode;
        this.mOrder = order;
        this.mComponentKey = componentKey;
        this.mUid = uid;
        this.mType = type;
        this.mText = text;
        this.mDentryId = dentryId;
        this.mFontSize = fontSize;
        this.mIconSize = iconSize;
        this.mFgColor = fgColor;
        this.mBgColor = bgColor;
        this.mMask = mask;
        this.mMono = mono;
        this.mAuto = auto;
        this.mUpdatedTime = updatedTime;
        this.mExtParamsString = extParamsString;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getMangoId() {
        return mMangoId;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public int getOrder() {
        return mOrder;
    }

    public String getComponentKey() {
        return mComponentKey;
    }

    public long getUid() {
        return mUid;
    }

    @Type
    public String getType() {
        return mType;
    }

    public String getText() {
        return mText;
    }

    public String getDentryId() {
        return mDentryId;
    }

    public String getFontSize() {
        return mFontSize;
    }

    public int getIconSize() {
        return mIconSize;
    }

    public String getFgColor() {
        return mFgColor;
    }

    public String getBgColor() {
        return mBgColor;
    }

    @Mask
    public String getMask() {
        return mMask;
    }

    public boolean isMono() {
        return mMono;
    }

    public boolean isAuto() {
        return mAuto;
    }

    public long getUpdatedTime() {
        return mUpdatedTime;
    }

    public String getExtParamsString() {
        return mExtParamsString;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format and must match the reads in the Parcel
        // constructor one for one. For example, inserting a writeInt before mIconSize without the
        // matching read would shift every later value, so mFgColor would be read from the wrong
        // slot.
        dest.writeString(this.mMangoId);
        dest.writeInt(this.mErrorCode);
        dest.writeInt(this.mOrder);
        dest.writeString(this.mComponentKey);
        dest.writeLong(this.mUid);
        dest.writeString(this.mType);
        dest.writeString(this.mText);
        dest.writeString(this.mDentryId);
        dest.writeString(this.mFontSize);
        dest.writeInt(this.mIconSize);
        dest.writeString(this.mFgColor);
        dest.writeString(this.mBgColor);
        dest.writeString(this.mMask);
        // Booleans go out as a byte, 1 for true and 0 for false. The reader treats any non-zero
        // byte as true.
        dest.writeByte(this.mMono ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mAuto ? (byte) 1 : (byte) 0);
        dest.writeLong(this.mUpdatedTime);
        dest.writeString(this.mExtParamsString);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. It is protected so that outside
     * code builds instances from a parcel through CREATOR.
     */
    protected DBUserInfo(Parcel in) {
        this.mMangoId = in.readString();
        this.mErrorCode = in.readInt();
        this.mOrder = in.readInt();
        this.mComponentKey = in.readString();
        this.mUid = in.readLong();
        this.mType = in.readString();
        this.mText = in.readString();
        this.mDentryId = in.readString();
        this.mFontSize = in.readString();
        this.mIconSize = in.readInt();
        this.mFgColor = in.readString();
        this.mBgColor = in.readString();
        this.mMask = in.readString();
        this.mMono = in.readByte() != 0;
        this.mAuto = in.readByte() != 0;
        this.mUpdatedTime = in.readLong();
        this.mExtParamsString = in.readString();
    }

    /**
     * Parcelable requires this static field. createFromParcel delegates to the Parcel constructor,
     * and newArray lets the framework allocate typed arrays of the requested size.
     */
    public static final Creator<DBUserInfo> CREATOR = new Creator<DBUserInfo>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public DBUserInfo createFromParcel(Parcel source) {
            return new DBUserInfo(source);
        }

        @Override
        public DBUserInfo[] newArray(int size) {
            return new DBUserInfo[size];
        }
    };
}
