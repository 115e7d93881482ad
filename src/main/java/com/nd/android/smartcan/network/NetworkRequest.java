/*
 * Fluent holder of one request: each setter returns this so calls chain, and the client reads
 * everything back through the getters. Defaults are method -1, both timeouts 10000 ms, no headers,
 * a new retry policy per request, and DNS optimization off.
 */
package com.nd.android.smartcan.network;

import com.nd.android.smartcan.network.mime.TypedByteArray;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.android.smartcan.network.retry.RetryPolicy;
import com.nd.sdp.imapp.fix.Hack;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * One HTTP request: URL, method (-1 GET or POST by body, 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD,
 * 5 OPTIONS, 6 TRACE, 7 PATCH), headers, body, timeouts and retry policy.
 */
public class NetworkRequest {

    public static final int DEFAULT_TIMEOUT_MS = 10000;

    /**
     * Zero-byte body shared by all requests without output. Its length 0 makes the client send no
     * body, so method -1 becomes GET.
     */
    private static final TypedOutput EMPTY = new TypedByteArray("application/octet-stream", new byte[0]);

    private String mUrl;
    private int mMethod = -1;
    private int mTimeoutMs = DEFAULT_TIMEOUT_MS;
    private int mReadTimeoutMs = DEFAULT_TIMEOUT_MS;
    /**
     * Headers accumulate over addHeaders calls, and getHeaders returns this live list, so a
     * caller's changes reach the request.
     */
    private final List<Header> mHeaders = new ArrayList<>();
    private TypedOutput mOutput;
    private RetryPolicy mRetryPolicy = new RetryPolicy();
    /**
     * No method of this class sets it, so it stays false and the client skips URL conversion for
     * these requests.
     */
    private boolean mOptimizeDns;

    public NetworkRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NetworkRequest resetUrl(String url) {
        mUrl = url;
        return this;
    }

    public String getUrl() {
        return mUrl;
    }

    public NetworkRequest method(int method) {
        mMethod = method;
        return this;
    }

    public int getMethod() {
        return mMethod;
    }

    public NetworkRequest timeoutMs(int timeoutMs) {
        mTimeoutMs = timeoutMs;
        return this;
    }

    public int getTimeoutMs() {
        return mTimeoutMs;
    }

    public NetworkRequest readTimeoutMs(int readTimeoutMs) {
        mReadTimeoutMs = readTimeoutMs;
        return this;
    }

    public int getReadTimeoutMs() {
        return mReadTimeoutMs;
    }

    public NetworkRequest addHeaders(List<Header> headers) {
        // A null list is ignored; duplicates are kept, so the same header may be sent twice.
        if (headers != null) {
            mHeaders.addAll(headers);
        }
        return this;
    }

    public List<Header> getHeaders() {
        return mHeaders;
    }

    public NetworkRequest output(TypedOutput output) {
        mOutput = output;
        return this;
    }

    /** The body; an empty one when none was set. */
    public TypedOutput getOutput() {
        return mOutput != null ? mOutput : EMPTY;
    }

    public RetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    public boolean isOptimizeDns() {
        return mOptimizeDns;
    }
}
