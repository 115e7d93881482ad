/*
 * Preloads URLs on one shared background thread. Each preload queues a task that opens an
 * HttpURLConnection with caching allowed and the given headers, reads the whole body and discards
 * it, then disconnects and reports to the listener. The executor has a single thread, so preloads
 * run one at a time in the order they were requested.
 */
package com.nd.ent.anonymous_name;

import android.util.Log;
import com.nd.sdp.imapp.fix.Hack;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches a page in the background ahead of use, so the HTTP cache holds it when a screen opens
 * it. The listener, when given, is told whether the fetch succeeded.
 */
public final class UrlPreloader {

    private static final UrlPreloader INSTANCE = new UrlPreloader();
    /**
     * One worker thread for the whole process; nothing in this class shuts it down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface PreloadListener {
        void onPreloaded(String url, boolean success);
    }

    private UrlPreloader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UrlPreloader getInstance() {
        return INSTANCE;
    }

    public void preload(final String url, final Map<String, String> headers, final PreloadListener listener) {
        // A null or empty URL is dropped before queuing, and the listener is not called for it.
        if (url == null || url.length() == 0) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setUseCaches(true);
                    if (headers != null) {
                        for (Map.Entry<String, String> h : headers.entrySet()) {
                            conn.setRequestProperty(h.getKey(), h.getValue());
                        }
                    }
                    // For error statuses HttpURLConnection throws here, so the catch logs the
                    // failure and ok stays false.
                    InputStream in = conn.getInputStream();
                    byte[] buffer = new byte[4096];
                    while (in.read(buffer) != -1) {
                        // read through so the response is cached
                    }
                    in.close();
                    // The status is read only after the body has been consumed; any status below
                    // 400 counts as success.
                    ok = conn.getResponseCode() < 400;
                } catch (Exception e) {
                    Log.w("UrlPreloader", "preload failed: " + url, e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Runs on the worker thread after disconnect, on failure as well as success, so a
                // listener that touches the UI must switch threads itself.
                if (listener != null) {
                    listener.onPreloaded(url, ok);
                }
            }
        });
    }
}
