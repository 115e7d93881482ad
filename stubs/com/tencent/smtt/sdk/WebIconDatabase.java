/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt, TBS), which no registry serves:
 * the site icon database (kept as the folder path it is opened with).
 */
package com.tencent.smtt.sdk;

public class WebIconDatabase {

    private static final WebIconDatabase INSTANCE = new WebIconDatabase();
    private String mPath;

    public static WebIconDatabase getInstance() {
        return INSTANCE;
    }

    public void open(String path) {
        mPath = path;
        if (path != null) {
            new java.io.File(path).mkdirs();
        }
    }

    public String getPath() {
        return mPath;
    }
}
