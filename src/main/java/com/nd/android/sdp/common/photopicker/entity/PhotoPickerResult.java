/*
 * Carries the picked file paths and the original flag as a Parcelable that can be passed back
 * through an Intent. The public constructor turns a null list into an empty one. The parcel
 * constructor reads the list and then the flag byte, the same order writeToParcel writes them, so
 * the two methods must change together.
 */
package com.nd.android.sdp.common.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * The picked paths and whether they are to be sent as originals.
 */
public class PhotoPickerResult implements Parcelable {

    private final ArrayList<String> pathList;
    private final boolean original;

    public PhotoPickerResult(ArrayList<String> pathList, boolean isOriginal) {
        this.pathList = pathList == null ? new ArrayList<String>() : pathList;
        this.original = isOriginal;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected PhotoPickerResult(Parcel in) {
        // Because the public constructor never stores null, a list written by this class reads
        // back as a list, possibly empty, rather than null.
        pathList = in.createStringArrayList();
        original = in.readByte() != 0;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<String> getPathList() {
        return pathList;
    }

    public boolean isOriginal() {
        return original;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(pathList);
        // The boolean goes into the parcel as one byte, 1 or 0, and any nonzero byte reads back as
        // true.
        dest.writeByte((byte) (original ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoPickerResult> CREATOR = new Creator<PhotoPickerResult>() {
        @Override
        public PhotoPickerResult createFromParcel(Parcel in) {
            return new PhotoPickerResult(in);
        }

        @Override
        public PhotoPickerResult[] newArray(int size) {
            return new PhotoPickerResult[size];
        }
    };
}
