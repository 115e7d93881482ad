package com.nd.smartcan.frame.command;

/**
 * The answer of a command run in the background, delivered on the main thread.
 */
public interface CommandCallback<T> {

    void onSuccess(T result);

    void onFail(Exception e);
}
