/*
 * Base for tiles whose thumbnail is the original file itself. Every constructor builds a ThumbFile
 * from the same local file or the same dentry ID as the tile, and setDentryID keeps the two IDs in
 * step. There are constructors for local files and for uploaded dentries, each with and without a
 * removal listener.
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
 * 缩略图附在原文件上的块（如图片）：缩略图就是原文件，上传后与原文件同一个 dentry
 */
public abstract class BaseAffixThumbTile extends BaseThumbTile {

    public BaseAffixThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File file) {
        super(context, platter, file);
        // The thumbnail wraps the same file passed to super, so there is no separate thumb file.
        mThumbFile = new ThumbFile(this, file);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseAffixThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File file, @NonNull ITileRemovedListener listener) {
        super(context, platter, file, listener);
        mThumbFile = new ThumbFile(this, file);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseAffixThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String dentryID, int thumbSize) {
        super(context, platter, dentryID);
        // For an uploaded item, the thumbnail uses the tile's own dentry ID together with
        // thumbSize.
        mThumbFile = new ThumbFile(this, dentryID, thumbSize);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseAffixThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String dentryID, int thumbSize, @NonNull ITileRemovedListener listener) {
        super(context, platter, dentryID, listener);
        mThumbFile = new ThumbFile(this, dentryID, thumbSize);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setDentryID(String dentryID) {
        super.setDentryID(dentryID);
        // mThumbFile is assigned only after super(...) returns, so a setDentryID call made before
        // then finds it null, and this check skips the sync in that case.
        if (mThumbFile != null) {
            mThumbFile.setDentryID(dentryID);
        }
    }
}
