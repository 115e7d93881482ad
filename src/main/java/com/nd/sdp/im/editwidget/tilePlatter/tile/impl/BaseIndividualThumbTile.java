/*
 * Base for tiles whose thumbnail is a separate file from the original, such as a video and its
 * cover. The ThumbFile is built from its own local file or its own dentry ID, independent of the
 * tile's. Unlike the affix variant, setDentryID is not overridden here, so the thumbnail keeps its
 * own ID.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ThumbFile;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * 缩略图是单独文件的块（如视频与其封面）：缩略图单独上传与下载
 */
public abstract class BaseIndividualThumbTile extends BaseThumbTile {

    public BaseIndividualThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File file, @NonNull File thumb) {
        super(context, platter, file);
        // The thumbnail is backed by thumb, not file; the two are passed in separately.
        mThumbFile = new ThumbFile(this, thumb);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseIndividualThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File file, @NonNull File thumb, @NonNull ITileRemovedListener listener) {
        super(context, platter, file, listener);
        mThumbFile = new ThumbFile(this, thumb);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseIndividualThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String dentryID, @NonNull String thumbDentryID, int thumbSize) {
        super(context, platter, dentryID);
        // The thumbnail gets thumbDentryID, not the tile's dentryID.
        mThumbFile = new ThumbFile(this, thumbDentryID, thumbSize);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
