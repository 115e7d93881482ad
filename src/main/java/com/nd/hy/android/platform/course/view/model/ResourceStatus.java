package com.nd.hy.android.platform.course.view.model;

/**
 * Study state of a resource.
 */
public enum ResourceStatus {
    UNDO, STUDYING, FINISH
}
