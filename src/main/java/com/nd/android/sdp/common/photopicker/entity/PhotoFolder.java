package com.nd.android.sdp.common.photopicker.entity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A folder of the media store: its id (the parent id of its files), the newest item as cover, its
 * name and count.
 */
public class PhotoFolder {

    private final int id;
    private final long photoId;
    private final String name;
    private final int count;
    private final boolean video;

    public PhotoFolder(int id, long photoId, String name, int count, boolean isVideo) {
        this.id = id;
        this.photoId = photoId;
        this.name = name;
        this.count = count;
        this.video = isVideo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getId() {
        return id;
    }

    public long getPhotoId() {
        return photoId;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public boolean isVideo() {
        return video;
    }
}
