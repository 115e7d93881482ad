package com.nd.hy.android.logger.core;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Log levels in increasing severity: VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT.
 */
public enum Level {
    VERBOSE("VERBOSE"), DEBUG("DEBUG"), INFO("INFO"), WARN("WARN"), ERROR("ERROR"), ASSERT("ASSERT");

    private final String name;

    Level(String name) {
        this.name = name;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getName() {
        return name;
    }

    /** Negative, zero or positive as this level is below, at or above the other. */
    public int compare(Level other) {
        return ordinal() - other.ordinal();
    }

    /** The level of that name, in any case; null for an unknown name. */
    public static Level getLevel(String name) {
        if (name == null) {
            return null;
        }
        for (Level level : values()) {
            if (level.name.equalsIgnoreCase(name.trim())) {
                return level;
            }
        }
        return null;
    }
}
