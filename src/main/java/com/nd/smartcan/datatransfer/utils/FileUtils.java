/*
 * Picks a base storage folder: external storage when it is mounted, otherwise the app's private
 * files folder, or the JVM's temp folder when no application context has been stored yet.
 */
package com.nd.smartcan.datatransfer.utils;

import android.os.Environment;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;

/**
 * Storage paths of transfers.
 */
public final class FileUtils {

    private FileUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** External storage when mounted, else the app's files folder. */
    public static File getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        return AppContextUtils.getContext() == null ? new File(System.getProperty("java.io.tmpdir"))
                : AppContextUtils.getContext().getFilesDir();
    }
}
