package com.nd.android.sdp.im.common.emotion.library.utils;

import android.content.Context;

import java.io.File;

/**
 * Files of the emotion library.
 */
public class FileUtils {

    /** Folder of the emotion groups downloaded for the current user. */
    public static File getSdcardEmotionDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "emotions/" + EmotionGlobalParams.getCurrentUid());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
