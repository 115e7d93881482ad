package com.nd.hy.android.hermes.frame.data;

/**
 * 实现result
 */
public interface ResultCallback<T> {
    /**
     * Loader finished setting a result to the target object.
     */
    void onResult(T result);


}
