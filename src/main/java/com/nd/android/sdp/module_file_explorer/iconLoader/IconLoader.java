package com.nd.android.sdp.module_file_explorer.iconLoader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;

/**
 * Shows a preview of a file of one category (picture, video, apk) in place of its type icon.
 */
public interface IconLoader {
    /** params are extra request headers for a remote file. */
    void load(Context context, boolean isLocal, String path, String ext, ImageView imageView,
              DisplayImageOptions options, HashMap<String, String> params);

    /** Icon while there is no preview; 0 for none. */
    int getDefaultIconByName(Context context, String fileName);
}
