package com.nd.hy.android.download.core;

import android.content.Context;

import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * Where lesson downloads are saved. The path is kept in preferences; setting one makes the
 * directory and answers whether it can be written to.
 */
public final class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();
    private static final String PREFS = "hy_download";
    private static final String KEY_PATH = "download_path";

    private DownloadManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public boolean setDownloadPath(String path) {
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        if (!dir.canWrite()) {
            return false;
        }
        AppContext2.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_PATH, path).apply();
        return true;
    }
}
