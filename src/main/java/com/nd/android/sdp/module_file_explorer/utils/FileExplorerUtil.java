/*
 * Static helpers for the file explorer: reading a File into a FileExplorerInfo, splitting paths
 * and names, formatting sizes, counts and dates, reading an APK's icon, finding a media file's
 * MediaStore id and choosing a file category from a MIME type or path. The methods keep no state
 * beyond the ANDROID_SECURE marker that isNormalFile and the directory count share.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.nd.android.sdp.module_file_explorer.helper.FileCategoryHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

public class FileExplorerUtil {
    public static final String ROOT_PATH = "/";
    private static String ANDROID_SECURE = ".android_secure";

    public FileExplorerUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isSDCardReady() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public static boolean isNormalFile(String filePath) {
        // Matches the marker anywhere in the path, so "/sdcard/.android_secure/x" and any other
        // path containing it count as not normal.
        int index = filePath.indexOf(ANDROID_SECURE);
        return index == -1;
    }

    public static FileExplorerInfo getFileInfo(String filePath) {
        File f = new File(filePath);
        // A missing file yields null rather than an empty info.
        if (!f.exists()) {
            return null;
        }
        FileExplorerInfo file = new FileExplorerInfo();
        file.fileName = getNameFromFilepath(filePath);
        file.ModifiedDate = f.lastModified();
        file.IsDir = f.isDirectory();
        file.filePath = filePath;
        file.fileSize = f.length();
        return file;
    }

    public static FileExplorerInfo getFileInfo(File f) {
        FileExplorerInfo file = new FileExplorerInfo();
        String filePath = f.getPath();
        f = new File(filePath);
        file.fileName = f.getName();
        file.ModifiedDate = f.lastModified();
        file.IsDir = f.isDirectory();
        file.filePath = filePath;
        // For directories Count holds the children whose paths pass isNormalFile, and fileSize is
        // not set; for files only fileSize is filled.
        if (file.IsDir) {
            int count = 0;
            File[] files = f.listFiles();
            // listFiles returns null when the directory cannot be read, and the whole result
            // becomes null.
            if (files == null) {
                file = null;
            } else {
                for (File child : files) {
                    if (isNormalFile(child.getAbsolutePath())) {
                        count++;
                    }
                }
                file.Count = count;
            }

        } else {
            file.fileSize = f.length();
        }
        return file;
    }

    public static Drawable getApkIcon(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            // Pointing both source dirs at the archive lets loadIcon read the icon from the
            // uninstalled APK's resources.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            try {
                return appInfo.loadIcon(pm);
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        }
        return null;
    }

    public static String getExtFromFilename(String filename) {
        int dotPosition = filename.lastIndexOf('.');
        // Text after the last dot: "a.tar.gz" gives "gz", "README" gives "".
        if (dotPosition != -1) {
            return filename.substring(dotPosition + 1, filename.length());
        }
        return "";
    }

    public static String getNameFromFilename(String filename) {
        int dotPosition = filename.lastIndexOf('.');
        // Text before the last dot: "a.tar.gz" gives "a.tar"; a name with no dot gives "", not the
        // whole name.
        if (dotPosition != -1) {
            return filename.substring(0, dotPosition);
        }
        return "";
    }

    public static String getPathFromFilepath(String filepath) {
        int pos = filepath.lastIndexOf('/');
        // "/sdcard/a.txt" gives "/sdcard"; "/a.txt" gives "" because the slash is at index 0.
        if (pos != -1) {
            return filepath.substring(0, pos);
        }
        return "";
    }

    /**
     * Returns the part of the path after the last '/', or an empty string if there is no '/'.
     */
    public static String getNameFromFilepath(String filepath) {
        int pos = filepath.lastIndexOf('/');
        if (pos != -1) {
            return filepath.substring(pos + 1);
        }
        return "";
    }

    public static String convertNumber(long number) {
        // Groups digits by the default locale, e.g. 1234567 becomes "1,234,567" with comma
        // grouping.
        return String.format("%,d", number);
    }

    public static String convertStorage(long size) {
        long kb = 1024;
        long mb = (kb * 1024);
        long gb = (mb * 1024);
        // Units step by 1024, and above 100 the decimal is dropped: 157,286,400 bytes is 150.0 MB,
        // shown as "150 M", while 1536 bytes is "1.5 K" and 1023 bytes is "1023 B".
        if (size >= gb) {
            return String.format("%.1f G", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            return String.format(f > 100 ? "%.0f M" : "%.1f M", f);
        } else if (size >= kb) {
            float f = (float) size / kb;
            return String.format(f > 100 ? "%.0f K" : "%.1f K", f);
        } else
            return String.format("%d B", size);
    }

    public static String formatDateString(Context context, long time) {
        // Uses the user's date and time format settings for the given context.
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        Date date = new Date(time);
        return dateFormat.format(date) + " " + timeFormat.format(date);
    }

    public static long getDbId(Context context, String path, boolean isVideo) {
        long dbId = 0;
        Uri contentUrl = isVideo ? MediaStore.Video.Media.getContentUri("external") : MediaStore.Images.Media.getContentUri("external");
        // Matches the DATA column exactly against path, so the path must be the same absolute path
        // the media store recorded.
        Cursor c = context.getContentResolver().query(contentUrl, new String[]{BaseColumns._ID, MediaStore.MediaColumns.DATA}, MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
        if (c != null) {
            // Takes the first matching row's _ID; no row or a null cursor leaves 0.
            dbId = c.moveToNext() ? c.getLong(0) : 0;
            c.close();
        }
        return dbId;
    }

    public static FileCategoryHelper.FileCategory getFileCategory(String path, String mimeType) {
        // A MIME type takes precedence over the path; with both empty there is no category.
        if (TextUtils.isEmpty(mimeType)) {
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            return FileCategoryHelper.getCategoryFromPath(path);
        } else {
            return FileCategoryHelper.getCategoryFromMime(mimeType);
        }
    }
}
