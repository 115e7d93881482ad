package com.nd.android.sdp.common.photopicker.entity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A picked photo in the reorder screen with its 1-based position.
 */
public class PhotoEntry {

    public final Photo photo;
    public int index;

    public PhotoEntry(Photo photo, int index) {
        this.photo = photo;
        this.index = index;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
