/*
 * Passes each Retrofit request to an OkClient built over an OkHttpClient with a 15 s connect and a
 * 30 s read timeout, and while enabled writes one debug line per call to the Android log. The flag
 * is volatile, so a setEnabled from one thread is seen by requests running on others. The flag
 * only gates logging, never the request itself.
 */
package com.nd.hy.android.http.log;

import android.util.Log;
import com.nd.sdp.imapp.fix.Hack;

import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;

/**
 * The Retrofit HTTP client of the app's REST services (OkHttp underneath). While enabled it logs
 * each request's method, url, status and time.
 */
public class HttpLogClient implements Client {

    private static final String TAG = "HttpLog";
    private final Client delegate;
    private volatile boolean enabled = true;

    public HttpLogClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
        this.delegate = new OkClient(okHttpClient);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public Response execute(Request request) throws IOException {
        // The time is taken before the body rewrite and the call, so the logged time covers the
        // whole delegate call. For example, a start of 1000 and a response at 1250 give "(250
        // ms)".
        long start = System.currentTimeMillis();
        if (request.getBody() == null && ("POST".equals(request.getMethod()) || "PUT".equals(request.getMethod()))) {
            // A @POST/@PUT without @Body comes with no body, which OkHttp refuses: send an empty one.
            request = new Request(request.getMethod(), request.getUrl(), request.getHeaders(),
                    new retrofit.mime.TypedByteArray("application/json", new byte[0]));
        }
        // Only IOException is caught: it is logged with the request and rethrown unchanged, so
        // callers see the same failure. Other exceptions pass through with no log line.
        try {
            Response response = delegate.execute(request);
            if (enabled) {
                Log.d(TAG, request.getMethod() + " " + request.getUrl() + " -> " + response.getStatus()
                        + " (" + (System.currentTimeMillis() - start) + " ms)");
            }
            return response;
        } catch (IOException e) {
            if (enabled) {
                Log.d(TAG, request.getMethod() + " " + request.getUrl() + " failed: " + e);
            }
            throw e;
        }
    }
}
