package com.nd.android.smartcan.network.retry;

import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.sdp.imapp.fix.Hack;

/**
 * How often a request is tried again after a timeout.
 */
public class RetryPolicy {

    public static final int DEFAULT_MAX_RETRIES = 1;

    private int mMaxNumRetries = DEFAULT_MAX_RETRIES;
    private int mCurrentRetryCount;

    public RetryPolicy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RetryPolicy setMaxNumRetries(int maxNumRetries) {
        mMaxNumRetries = maxNumRetries;
        return this;
    }

    /** Counts one more try; rethrows the error when no try is left. */
    public void retry(PerformException error) throws PerformException {
        mCurrentRetryCount++;
        if (mCurrentRetryCount > mMaxNumRetries) {
            throw error;
        }
    }
}
