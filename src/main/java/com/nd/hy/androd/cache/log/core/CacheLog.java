package com.nd.hy.androd.cache.log.core;

import android.content.Context;
import android.util.Log;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * The log kept in the app's cache directory; init makes its directory (cache/log).
 */
public final class CacheLog {

    private static File logDir;

    private CacheLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized void init(Context context) {
        logDir = new File(context.getCacheDir(), "log");
        if (!logDir.exists() && !logDir.mkdirs()) {
            Log.w("CacheLog", "cannot create " + logDir);
        }
    }
}
