package com.nd.hy.android.commons.util;

/**
 * A {@link BackgroundTask} under the name the older screens use.
 */
public abstract class SafeAsyncTask<T> extends BackgroundTask<T> {
}
