package com.nd.hy.android.hermes.assist.common;

/**
 * Told the result of an operation a screen starts for its caller.
 */
public interface OnResultListener {
}
