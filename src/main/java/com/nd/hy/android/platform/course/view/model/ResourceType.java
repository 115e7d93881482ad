package com.nd.hy.android.platform.course.view.model;

/**
 * Kinds of study resources the platform can open.
 */
public enum ResourceType {
    UNKNOWN, VIDEO, DOCUMENT, EXERCISE, LIVE
}
