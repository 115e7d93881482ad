package com.nd.android.social.audiorecorder.core.storage;

import android.content.Context;

import java.io.File;

/**
 * Root folder of the recorder's files: the app's external files folder, else its internal one.
 */
public class StorageUtil {

    public static File getRootDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
