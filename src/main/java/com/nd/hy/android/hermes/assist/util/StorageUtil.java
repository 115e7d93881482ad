/*
 * Lists the root paths of the volumes that hold this app's external files directories, and reports
 * each volume's total and free space as readable text. getStoragePaths turns each per-volume app
 * directory into its root path. getTotalSize and getFreeSize take such a path, query it with
 * StatFs, and format the result through AppContext2's context.
 */
package com.nd.hy.android.hermes.assist.util;

import android.content.Context;
import android.os.StatFs;
import android.text.format.Formatter;

import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage roots the app may download to (internal storage first, then cards) and their sizes.
 */
public final class StorageUtil {

    private StorageUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static List<String> getStoragePaths(Context context) {
        List<String> paths = new ArrayList<String>();
        // The array has one entry per volume, primary storage first, and an entry is null when
        // that volume is not available.
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir == null) {
                    continue;
                }
                // .../Android/data/<package>/files -> the volume root
                String path = dir.getAbsolutePath();
                // Example: for /storage/emulated/0/Android/data/x/files, cut is 19 and root is
                // /storage/emulated/0. A path without the marker, or with it at index 0, is kept
                // whole.
                int cut = path.indexOf("/Android/data/");
                String root = cut > 0 ? path.substring(0, cut) : path;
                // Duplicate roots and roots that do not exist are skipped, so the list has no
                // repeats and may be empty.
                if (!paths.contains(root) && new File(root).exists()) {
                    paths.add(root);
                }
            }
        }
        return paths;
    }

    public static String getTotalSize(String path) {
        StatFs stat = new StatFs(path);
        // StatFs throws IllegalArgumentException for a path it cannot stat.
        return Formatter.formatFileSize(AppContext2.getContext(), stat.getTotalBytes());
    }

    public static String getFreeSize(String path) {
        StatFs stat = new StatFs(path);
        // The available count is the space usable by apps, which can be less than the volume's
        // free space.
        return Formatter.formatFileSize(AppContext2.getContext(), stat.getAvailableBytes());
    }
}
