/*
 * Wraps a single HttpLogger created lazily through double-checked locking. At creation it turns
 * logging off unless the stored "logCacheType" preference contains the current user's timestamp.
 * The check runs only once, so later changes to the user or to the preference do not affect it.
 */
package com.nd.hy.android.hermes.assist;

import android.text.TextUtils;

import com.nd.hy.android.hermes.assist.util.AssistPrefs;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.hy.android.http.log.HttpLogger;
import com.nd.sdp.imapp.fix.Hack;

public class HttpLogManager {
    /**
     * volatile, so a thread that sees a non-null instance outside the lock also sees it fully
     * constructed.
     */
    private static volatile HttpLogManager instance;
    private HttpLogger httpLogger;

    private HttpLogManager() {
        httpLogger = new HttpLogger(AppContext2.getContext());
        long timestamp = AssistModule.INSTANCE.getUserState().getTimestamp();
        String cacheType = AssistPrefs.getString("logCacheType");
        // For example, timestamp 123 with cacheType "123,456" leaves the logger as constructed. A
        // timestamp of 0, an empty preference, or no match turns it off.
        if (timestamp <= 0L || TextUtils.isEmpty(cacheType)
                || !cacheType.contains(String.valueOf(timestamp))) {
            httpLogger.setEnabled(false);
        } else if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static HttpLogManager getInstance() {
        if (instance == null) {
            synchronized (HttpLogManager.class) {
                if (instance == null) {
                    instance = new HttpLogManager();
                }
            }
        }
        return instance;
    }

    public HttpLogger getHttpLogger() {
        return httpLogger;
    }
}
