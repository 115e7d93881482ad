package com.nd.hy.android.http.log;

import android.content.Context;

/**
 * The app's logging HTTP client, made for an application context.
 */
public class HttpLogger extends HttpLogClient {

    private final Context context;

    public HttpLogger(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
