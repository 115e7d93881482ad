package com.nd.android.sdp.common.photopicker.config;

import android.content.Context;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.PhotoFolder;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * The media-store side of a {@link PickerConfig}: which files are listed and the pseudo folders
 * ("all", and "all videos" when videos are offered).
 */
public class PickerConfig2 {

    /** Folder id of "all pictures (and videos)". */
    public static final int ALL_FOLDER_ID = -1;
    /** Folder id of "all videos". */
    public static final int VIDEO_FOLDER_ID = -2;

    private final PickerConfig config;

    public PickerConfig2(PickerConfig config) {
        this.config = config;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PickerConfig getConfig() {
        return config;
    }

    /** Where clause on media_type: images (1), and videos (3) when offered. */
    public String getSelection() {
        return config.isVideo() ? "(media_type=1 OR media_type=3)" : "media_type=1";
    }

    public int getAllFolderId() {
        return ALL_FOLDER_ID;
    }

    public String getAllFolderName(Context context) {
        return context.getString(config.isVideo() ? R.string.picker_all_photo_video : R.string.picker_all_photo);
    }

    /** The "all videos" folder, put second in the list; none when videos are not offered. */
    public Observable<PhotoFolder> getRecentFolder(Context context) {
        if (!config.isVideo()) {
            return Observable.just(null);
        }
        return Observable.just(new PhotoFolder(VIDEO_FOLDER_ID, -1, context.getString(R.string.picker_all_video), 0, true));
    }
}
