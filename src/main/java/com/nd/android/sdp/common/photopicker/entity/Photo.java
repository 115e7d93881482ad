/*
 * Describes one media-store item by id, path and media type, plus a mutable selected flag that the
 * picker grid toggles. It can travel between screens as Serializable, through IPickerData, or as
 * Parcelable. The parcel constructor reads id, path, media type and the selected byte in the order
 * writeToParcel writes them. Equality and hashing use only the path, so Photo objects with
 * different ids or selection states count as the same item in lists and sets.
 */
package com.nd.android.sdp.common.photopicker.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * A picture or video of the media store.
 */
public class Photo implements IPickerData, Parcelable {

    /** MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO. */
    public static final int MEDIA_TYPE_VIDEO = 3;

    private final int id;
    private final String path;
    private final int mediaType;
    private boolean selected;

    public Photo(int id, String path, int mediaType) {
        this.id = id;
        this.path = path;
        this.mediaType = mediaType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** A photo for a file just made (e.g. by the camera); null when there is no such file. */
    public static Photo fromPath(Context context, String path) {
        // Returns null for an empty path, or for one that does not exist or is a directory.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        // The path's hash is used as the id because no store row is read here, and the type is
        // fixed at 1, an image.
        return new Photo(path.hashCode(), path, 1);
    }

    public int getId() {
        return id;
    }

    @Override
    public String getPath() {
        return path;
    }

    public int getMediaType() {
        return mediaType;
    }

    @Override
    public boolean isVideo() {
        return mediaType == MEDIA_TYPE_VIDEO;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    protected Photo(Parcel in) {
        id = in.readInt();
        path = in.readString();
        mediaType = in.readInt();
        // This must follow the field order of writeToParcel, or every later field is read wrongly.
        selected = in.readByte() != 0;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(path);
        dest.writeInt(mediaType);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // Only the path counts, so contains, indexOf and remove on the picker's lists find a photo
        // even through a different instance.
        return o instanceof Photo && TextUtils.equals(((Photo) o).path, path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
