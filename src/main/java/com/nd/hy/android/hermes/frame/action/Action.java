package com.nd.hy.android.hermes.frame.action;

/**
 * A command run off the main thread by {@code postAction}; its result goes to a
 * {@link RequestCallback}.
 */
public interface Action<T> {
    T execute() throws Exception;
}
