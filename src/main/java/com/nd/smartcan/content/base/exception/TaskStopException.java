package com.nd.smartcan.content.base.exception;

/**
 * The transfer was stopped.
 */
public class TaskStopException extends Exception {

    public TaskStopException(String message) {
        super(message);
    }
}
