package com.nd.android.sdp.module_file_explorer.iconLoader.impl;

import android.content.Context;

import com.nd.android.sdp.module_file_explorer.utils.FileSmallIconManager;

/**
 * An apk's own icon in the small icon set; the small type icon while there is none.
 */
public class ApkSmallIconLoader extends ApkIconLoader {

    @Override
    public int getDefaultIconByName(Context context, String path) {
        return FileSmallIconManager.INSTANCE.getIconByFileName(context, path);
    }
}
