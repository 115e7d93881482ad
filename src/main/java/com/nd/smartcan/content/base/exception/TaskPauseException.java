package com.nd.smartcan.content.base.exception;

/**
 * The transfer was paused.
 */
public class TaskPauseException extends Exception {

    public TaskPauseException(String message) {
        super(message);
    }
}
