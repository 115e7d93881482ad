/*
 * Checked, so each caller must catch or declare it; only a message is kept, with no cause
 * attached.
 */
package com.nd.smartcan.content.base.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The transfer was stopped.
 */
public class TaskStopException extends Exception {

    public TaskStopException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
