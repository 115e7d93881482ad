package com.nd.hy.android.logger.core.convert;

import com.nd.hy.android.logger.core.LogMessage;

/**
 * Turns log entries into text by a pattern.
 */
public interface Convertor {

    void parsePattern(String pattern);

    String convert(LogMessage message);
}
