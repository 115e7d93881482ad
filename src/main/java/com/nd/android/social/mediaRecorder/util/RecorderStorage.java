package com.nd.android.social.mediaRecorder.util;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * Folders of the video recorder's files.
 */
public class RecorderStorage {

    public RecorderStorage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The named folder under the app's external files folder (internal when none), created if absent. */
    public static File getDirectory(Context context, String name) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
