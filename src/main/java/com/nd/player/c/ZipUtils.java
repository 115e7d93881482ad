/*
 * Extracts a ZIP archive into a destination directory and returns the absolute paths of the files
 * it wrote, in archive order; directories aren't listed. Any exception or OutOfMemoryError while
 * opening or reading makes it return null instead. Entries are streamed one at a time through a
 * 256-byte buffer, and parent folders are created as needed. Both streams are closed in the
 * finally block on every path.
 */
package com.nd.player.c;

import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    public static ArrayList<Object> unzip(String zipFile, String destPath) {
        ArrayList<Object> resList = new ArrayList<Object>();
        FileInputStream is = null;
        ZipInputStream zis = null;
        try {
            is = new FileInputStream(zipFile);
            zis = new ZipInputStream(is);
            ZipEntry entry;
            byte[] buf = new byte[256];
            while ((entry = zis.getNextEntry()) != null) {
                // Backslash separators become slashes, so an entry named a\b.png lands at
                // destPath/a/b.png.
                String pathName = entry.getName().replace('\\', '/');

                // Comparing canonical paths resolves .. and symlinks, and the trailing separator
                // also rejects sibling folders such as destPath2 whose names only share a prefix.
                File file = new File(destPath, pathName);
                // skip entries that would be written outside the destination directory
                if (!file.getCanonicalPath().startsWith(new File(destPath).getCanonicalPath() + File.separator)) {
                    zis.closeEntry();
                    continue;
                }
                File dir = new File(file.getParentFile().getPath());
                if (entry.isDirectory()) {
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    zis.closeEntry();
                } else {
                    int len = 0;
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        // The path is added before its bytes are copied, but a failure mid-entry
                        // makes the method return null, so a partial list is never returned.
                        resList.add(file.getAbsolutePath());
                        while ((len = zis.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        zis.closeEntry();
                    } finally {
                        fos.close();
                    }
                }
            }
            is.close();
            zis.close();
            return resList;
        } catch (Exception e) {
            System.err.println("Extract error:" + e.getMessage());
        } catch (OutOfMemoryError e) {
            Log.w("ZipUtils", "OutOfMemoryError:" + zipFile, e);
        } finally {
            closeQuietly(zis);
            closeQuietly(is);
        }
        return null;
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

}
