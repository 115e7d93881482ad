package com.nd.hy.android.auth.task;

/**
 * Told when a sign-in task fails on the credentials.
 */
public interface AuthListener {
    void onError(Exception e);
}
