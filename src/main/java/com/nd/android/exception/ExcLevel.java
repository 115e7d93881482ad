package com.nd.android.exception;

/**
 * Severity of a business exception.
 */
public enum ExcLevel {
    WARN,
    ERROR
}
