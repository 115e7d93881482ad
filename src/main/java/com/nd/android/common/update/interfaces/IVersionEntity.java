package com.nd.android.common.update.interfaces;

/**
 * The update server's answer: a code ("0" when the request succeeded), a message, and the newest
 * version.
 */
public interface IVersionEntity {
    String getCode();

    String getMsg();

    IVersionInfo getData();
}
