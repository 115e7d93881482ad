package com.nd.smartcan.core.restful;

/**
 * How {@link ClientResource} sends its fields in a body.
 */
public enum ParamsType {
    JSON,
    FORM
}
