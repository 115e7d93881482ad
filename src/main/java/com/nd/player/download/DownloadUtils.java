package com.nd.player.download;

import java.io.File;

/**
 * Helpers of the animation downloads.
 */
public final class DownloadUtils {

    private DownloadUtils() {
    }

    /** The url with spaces escaped, as a URL object needs it. */
    public static String formatUrl(String url) {
        return url == null ? null : url.trim().replace(" ", "%20");
    }

    /** Gives the finished temporary file its final name, replacing an older file of that name. */
    public static boolean renameFile(File file, String newPath) {
        File target = new File(newPath);
        if (target.exists() && !target.equals(file)) {
            target.delete();
        }
        return file != null && file.renameTo(target);
    }
}
