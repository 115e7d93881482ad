package com.nd.android.sdp.module_file_explorer.iconLoader.impl;

import android.content.Context;

import com.nd.android.sdp.module_file_explorer.utils.FileSmallIconManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * An apk's own icon in the small icon set; the small type icon while there is none.
 */
public class ApkSmallIconLoader extends ApkIconLoader {

    public ApkSmallIconLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getDefaultIconByName(Context context, String path) {
        return FileSmallIconManager.INSTANCE.getIconByFileName(context, path);
    }
}
