package com.nd.hy.android.http.log;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The app's logging HTTP client, made for an application context.
 */
public class HttpLogger extends HttpLogClient {

    private final Context context;

    public HttpLogger(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Context getContext() {
        return context;
    }
}
