package com.nd.smartcan.commons.util.logger;

/**
 * Where {@link Logger} writes: one method a level, plus a numbered-level write.
 */
public interface ILoggerStrategy {

    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void write(int level, String tag, String msg);
}
