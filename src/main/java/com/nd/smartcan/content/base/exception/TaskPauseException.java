/*
 * A checked exception, so callers must catch or declare it; it holds only a message, no cause.
 */
package com.nd.smartcan.content.base.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The transfer was paused.
 */
public class TaskPauseException extends Exception {

    public TaskPauseException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
