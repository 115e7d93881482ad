/*
 * Null-tolerant file helpers: an empty path maps to null, and a null file counts as no file.
 */
package com.nd.sdp.im.common.utils.storage;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * 文件工具
 */
public final class FileUtils {

    private FileUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static File getFileByPath(String filePath) {
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    public static boolean isFileExist(File file) {
        // isFile rejects directories, so an existing folder returns false.
        return file != null && file.exists() && file.isFile();
    }
}
