package com.nd.android.sdp.im.common.emotion.library.utils;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * Files of the emotion library.
 */
public class FileUtils {

    public FileUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Folder of the emotion groups installed for the current user. */
    public static File getSdcardEmotionDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        // The folder emotion.db records for the user's installed packages, else one of the app's own.
        String installed = com.nd.android.sdp.im.common.emotion.library.db.EmotionDbOperator.getInstance().getUserEmotionFolders();
        File dir = installed.isEmpty() ? new File(base, "emotions/" + EmotionGlobalParams.getCurrentUid()) : new File(installed);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
