/*
 * Logging contract in which each message carries a sub-tag; LogManager picks the implementation.
 */
package com.nd.ent;

public interface Logger2 {
    void debug(String subTag, String msg);

    void warn(String subTag, String msg);

    void warnWithThrowable(String subTag, String msg, Throwable tr);

    void error(String subTag, String msg, Throwable tr);
}
