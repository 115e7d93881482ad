package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;

/**
 * Icons of files by type, and file icons that show a preview when the type has one.
 */
public interface IFileIconManager {
    int getIconByMime(Context context, String mime);

    int getIconByFileName(Context context, String fileName);

    int getIconByExt(Context context, String ext);

    void setFileIcon(Context context, String url, String mime, ImageView imageView);

    void setFileIcon(Context context, String url, String mime, ImageView imageView, DisplayImageOptions options);

    void setFileIcon(Context context, String fileUrl, String mimeType, ImageView imageView,
                     DisplayImageOptions options, HashMap<String, String> params);
}
