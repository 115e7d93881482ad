/*
 * Empties a directory tree depth-first, children before their parent, and can also remove the
 * root.
 */
package com.nd.smartcan.commons.util.system.io;

import com.nd.sdp.imapp.fix.Hack;
import java.io.File;

/**
 * File-system helpers.
 */
public final class FileHelper {

    private FileHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Deletes what is in dir, and dir itself when deleteSelf. */
    public static boolean deleteDir(File dir, boolean deleteSelf) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        // Null for a plain file or an I/O error; a plain file is then removed only when deleteSelf
        // is set.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDir(f, true);
                } else {
                    f.delete();
                }
            }
        }
        // Child results are ignored, so false only means dir was missing or, with deleteSelf,
        // could not be deleted.
        return !deleteSelf || dir.delete();
    }

    public static boolean deleteDir(String path, boolean deleteSelf) {
        return path != null && deleteDir(new File(path), deleteSelf);
    }
}
