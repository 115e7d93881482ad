/*
 * Generic callback interface delivering one result value of type T.
 */
package com.nd.android.lesson.course.detail;

public interface ValueCallback<T> {
    void onResult(T value);
}
