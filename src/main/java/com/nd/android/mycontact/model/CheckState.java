package com.nd.android.mycontact.model;

/**
 * Check state of a tree node: checked, unchecked, or some of its children checked.
 */
public enum CheckState {
    check,
    uncheck,
    soncheck
}
