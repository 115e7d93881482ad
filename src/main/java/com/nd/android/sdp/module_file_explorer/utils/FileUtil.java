package com.nd.android.sdp.module_file_explorer.utils;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * File name helpers of the file explorer.
 */
public class FileUtil {

    public FileUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Extension of a file name or path, lower case, without the dot; "" when none. */
    public static String fileExt(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int query = fileName.indexOf('?');
        if (query >= 0) {
            fileName = fileName.substring(0, query);
        }
        int slash = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        int dot = fileName.lastIndexOf('.');
        if (dot <= slash || dot == fileName.length() - 1) {
            return "";
        }
        return fileName.substring(dot + 1).toLowerCase();
    }
}
