/*
 * File helpers for incremental updates: check that external storage is mounted, find the installed
 * APK path, and copy a file with an overwrite choice.
 */
package com.nd.sdp.android.increment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 增量更新的文件工具
 */
public final class PatchUtils {

    private PatchUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 外部存储是否可写 */
    public static boolean isSdCanWrite() {
        // Only MEDIA_MOUNTED counts; read-only media gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 当前安装包的路径 */
    public static String getInstalledApkPath(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // Returns null when there is no application info.
        return info == null ? null : info.sourceDir;
    }

    /**
     * 复制文件
     *
     * @param overwrite 目标已存在时是否覆盖
     */
    public static void copyFile(File src, File dst, boolean overwrite) throws IOException {
        // Refuses to touch an existing target unless overwrite is set.
        if (dst.exists() && !overwrite) {
            throw new IOException(dst + " exists");
        }
        InputStream in = new FileInputStream(src);
        try {
            // FileOutputStream truncates an existing target, so overwrite replaces its contents.
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at end of file; each chunk writes only the bytes read.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // The output is closed before the input, and both close even when the copy throws.
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
