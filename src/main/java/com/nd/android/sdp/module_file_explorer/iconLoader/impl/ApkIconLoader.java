/*
 * Shows an APK file's own launcher icon in an ImageView, read from the archive through
 * FileExplorerUtil.getApkIcon. When no icon can be read, it falls back to the type icon from
 * FileIconManager.
 */
package com.nd.android.sdp.module_file_explorer.iconLoader.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.android.sdp.module_file_explorer.iconLoader.IconLoader;
import com.nd.android.sdp.module_file_explorer.utils.FileExplorerUtil;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;

public class ApkIconLoader implements IconLoader {

    public ApkIconLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void load(Context context, boolean isLocal, String path, String ext, ImageView imageView, DisplayImageOptions options, HashMap<String, String> params) {
        Drawable drawable = null;
        // Any exception while reading the archive leaves drawable null, so the view gets the
        // fallback icon instead.
        try {
            drawable = FileExplorerUtil.getApkIcon(context, path);
        } catch (Exception e) {
        }
        if (drawable == null) {
            // Local files use the path for the name lookup; otherwise the ext argument is used.
            imageView.setImageResource(getDefaultIconByName(context, isLocal ? path : ext));
        } else {
            imageView.setImageDrawable(drawable);
        }
    }

    @Override
    public int getDefaultIconByName(Context context, String path) {
        return FileIconManager.INSTANCE.getIconByFileName(context, path);
    }
}
