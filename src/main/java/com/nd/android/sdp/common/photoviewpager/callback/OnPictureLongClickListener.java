package com.nd.android.sdp.common.photoviewpager.callback;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Long press on a picture of the viewer: its url, its file (cached image), and the bitmap shown.
 */
public interface OnPictureLongClickListener {
    boolean onLongClick(Context context, String url, File file, Bitmap bitmap);
}
