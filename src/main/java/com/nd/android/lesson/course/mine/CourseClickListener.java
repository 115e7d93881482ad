package com.nd.android.lesson.course.mine;

import android.view.View;

/**
 * Told which course row the user tapped. Adapters call onItemClick; a screen implements it under
 * that name or as onCourseClick, which its default hands on to.
 */
public interface CourseClickListener {

    default void onItemClick(View view, int position) {
        onCourseClick(view, position);
    }

    default void onCourseClick(View view, int position) {
    }
}
