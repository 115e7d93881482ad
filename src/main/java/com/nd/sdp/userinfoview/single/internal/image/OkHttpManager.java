/*
 * Keeps one process-wide OkHttp client for the user-info images, created eagerly when the class is
 * loaded.
 */
package com.nd.sdp.userinfoview.single.internal.image;

import com.nd.sdp.imapp.fix.Hack;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/** The HTTP client of the user-info images. */
public final class OkHttpManager {
    private static final OkHttpManager INSTANCE = new OkHttpManager();

    private final OkHttpClient client;

    private OkHttpManager() {
        client = new OkHttpClient();
        // A connection gets 15 seconds to open, and each read gets 30 seconds, before the call
        // fails.
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static OkHttpManager instance() {
        return INSTANCE;
    }

    public OkHttpClient getClient() {
        // Every caller shares this one client and its timeouts.
        return client;
    }
}
