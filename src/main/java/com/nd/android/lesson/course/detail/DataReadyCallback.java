/*
 * Single-method callback interface with no arguments, signalling that data is ready.
 */
package com.nd.android.lesson.course.detail;

public interface DataReadyCallback {
    void onDataReady();
}
