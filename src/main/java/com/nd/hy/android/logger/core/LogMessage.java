/*
 * Holds one log entry whose time is stamped when it is constructed, not when it is formatted or
 * written. Level and tag may be null; DefaultConvertor prints them as empty text.
 */
package com.nd.hy.android.logger.core;

import com.nd.sdp.imapp.fix.Hack;
import java.util.Date;

/**
 * One log entry: its level, tag, message and time.
 */
public class LogMessage {

    private final Level level;
    private final String tag;
    private final String message;
    private final Date time;

    public LogMessage(Level level, String tag, String message) {
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.time = new Date();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Level getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored Date itself, so a caller that changes it changes this entry's time.
     */
    public Date getTime() {
        return time;
    }
}
