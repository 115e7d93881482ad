/*
 * Formats a LogMessage by walking the pattern one character at a time, copying plain characters
 * and replacing each two-character % code with a field of the message. parsePattern only swaps the
 * stored pattern, and the scan runs again on each convert, so a new pattern applies from the next
 * entry.
 */
package com.nd.hy.android.logger.core.convert;

import com.nd.hy.android.logger.core.LogMessage;
import com.nd.hy.android.logger.core.util.Constants;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A log4j-like pattern: %d time (yyyy-MM-dd HH:mm:ss.SSS), %p level, %t tag, %m message,
 * %n line separator, %% a percent sign; other text is kept. The default pattern is "%d %p %t %m%n".
 */
public class DefaultConvertor implements Convertor {

    private String pattern = "%d %p %t %m%n";

    public DefaultConvertor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void parsePattern(String pattern) {
        // A null pattern is ignored and the previous one kept, so convert never reads a null
        // pattern.
        if (pattern != null) {
            this.pattern = pattern;
        }
    }

    @Override
    public String convert(LogMessage message) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            // A % as the last character has no code after it and is copied as is, e.g. "50%" gives
            // "50%".
            if (c != '%' || i + 1 >= pattern.length()) {
                sb.append(c);
                continue;
            }
            // The pre-increment consumes the code, so the loop's i++ moves past both characters.
            // Unknown codes fall to default and drop the %, e.g. "%x" gives "x" and "%%" gives
            // "%".
            char k = pattern.charAt(++i);
            switch (k) {
                case 'd':
                    // A new SimpleDateFormat is made per %d because that class is not thread-safe;
                    // it formats in the device's default time zone.
                    sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(message.getTime()));
                    break;
                case 'p':
                    sb.append(message.getLevel() == null ? "" : message.getLevel().getName());
                    break;
                case 't':
                    sb.append(message.getTag() == null ? "" : message.getTag());
                    break;
                case 'm':
                    // The message has no null check, so a null message prints as "null".
                    sb.append(message.getMessage());
                    break;
                case 'n':
                    sb.append(Constants.LINE_SEPARATOR);
                    break;
                default:
                    sb.append(k);
            }
        }
        return sb.toString();
    }
}
