package com.nd.android.sdp.im.common.emotion.library.stragedy.files;

import android.content.Context;

/**
 * Where the images of a group live (assets, sdcard, collection SDK); paths are image-loader URIs.
 */
public interface IFileStragedy {
    String getIconPath(String groupId, String iconName, String postfix);

    /** index 1: full image, 0: thumbnail. */
    String getImagePath(String groupId, String emoCode, String postfix, int index);

    String getImagePath(String groupId, String emoCode, String postfix);

    long getFileSize(Context context, String groupId, String emoCode, String postfix);
}
