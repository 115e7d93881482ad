/*
 * Computes the MD5 of a file's contents through MD5ArithmeticUtils, turning read or algorithm
 * failures into an empty string, and tests whether a path names an existing file.
 */
package com.nd.sdp.im.editwidget.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import nd.sdp.android.im.core.utils.MD5ArithmeticUtils;

/**
 * 文件 MD5
 */
public final class FileMd5Helper {

    private FileMd5Helper() {
    }

    public static boolean isFileExist(String path) {
        // False for empty paths, missing files and directories.
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * 文件内容的 MD5（小写十六进制）；读不到时为空串
     */
    public static String computeMd5(File file) {
        try {
            return MD5ArithmeticUtils.getFileEncryptString(file);
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Callers get "" instead of an exception, so an empty result means the hash could not
            // be computed.
            return "";
        }
    }

    public static String getMd5(File file) {
        return computeMd5(file);
    }
}
