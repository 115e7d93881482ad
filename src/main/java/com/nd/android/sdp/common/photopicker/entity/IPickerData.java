package com.nd.android.sdp.common.photopicker.entity;

import java.io.Serializable;

/**
 * An item picked in the photo picker: a picture or a video file.
 */
public interface IPickerData extends Serializable {
    String getPath();

    boolean isVideo();
}
