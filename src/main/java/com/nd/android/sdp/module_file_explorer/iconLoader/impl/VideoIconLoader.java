/*
 * Displays a video thumbnail by finding the file's row id in the external video MediaStore table
 * and asking Universal Image Loader to load the matching content URI.
 */
package com.nd.android.sdp.module_file_explorer.iconLoader.impl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.android.sdp.module_file_explorer.iconLoader.IconLoader;
import com.nd.android.sdp.module_file_explorer.utils.FileExplorerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class VideoIconLoader implements IconLoader {

    public VideoIconLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void load(Context context, boolean isLocal, String path, String ext, ImageView imageView, DisplayImageOptions options, HashMap<String, String> params) {
        String uri = "";
        try {
            // getDbId returns 0 when no row matches, which still yields a non-empty URI ending in
            // /0.
            long dbid = FileExplorerUtil.getDbId(context, path, true);
            uri = "content://media/external/video/media/" + dbid;
        } catch (Exception e) {
        }
        // uri stays empty only if the lookup threw; then nothing is loaded and the view keeps
        // whatever it showed before.
        if (!TextUtils.isEmpty(uri)) {
            ImageLoader.getInstance().displayImage(uri, imageView, new DisplayImageOptions.Builder().cloneFrom(options).extraForDownloader(params).build());
        }
    }

    @Override
    public int getDefaultIconByName(Context context, String fileName) {
        return 0;
    }
}
