package com.nd.hy.android.hermes.assist.listener;

/**
 * Opens the details of a course, as an ad or a list asks.
 */
public interface JumpCourseDetailsListener {
    void jumpToCourseDetails(long courseId, String title, String imageUrl, JumpInfo jumpInfo);
}
