/*
 * Hands picture files to Universal Image Loader, turning bare local paths into file URIs and
 * passing remote paths through unchanged.
 */
package com.nd.android.sdp.module_file_explorer.iconLoader.impl;

import android.content.Context;
import android.widget.ImageView;

import com.nd.android.sdp.module_file_explorer.iconLoader.IconLoader;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.HashMap;

public class ImageIconLoader implements IconLoader {

    public ImageIconLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void load(Context context, boolean isLocal, String path, String ext, ImageView imageView, DisplayImageOptions options, HashMap<String, String> params) {
        String uri = null;
        boolean bLocal = isLocal && (ImageDownloader.Scheme.ofUri(path) != ImageDownloader.Scheme.FILE);
        if (!bLocal) {
            uri = path;
        } else {
            uri = ImageDownloader.Scheme.FILE.wrap(path);
        }
        // The options are copied into a new builder, so the caller's object is not changed, and
        // params ride along as the downloader extra.
        ImageLoader.getInstance().displayImage(uri, imageView, new DisplayImageOptions.Builder().cloneFrom(options).extraForDownloader(params).build());
    }

    @Override
    public int getDefaultIconByName(Context context, String fileName) {
        return 0;
    }
}
