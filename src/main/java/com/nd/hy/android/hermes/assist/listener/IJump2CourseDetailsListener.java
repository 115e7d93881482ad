package com.nd.hy.android.hermes.assist.listener;

/**
 * A screen that opens course details. The jump is called jumpToCourseDetails by the ad banner;
 * screens implement it under that name or as jumpToCourseDetail or jump2CourseDetails, and each
 * default hands on to the next name.
 */
public interface IJump2CourseDetailsListener extends JumpCourseDetailsListener {

    @Override
    default void jumpToCourseDetails(long courseId, String title, String imageUrl, JumpInfo jumpInfo) {
        jumpToCourseDetail(courseId, title, imageUrl, jumpInfo instanceof CourseJumpExtra ? (CourseJumpExtra) jumpInfo : null);
    }

    default void jumpToCourseDetail(long courseId, String title, String imageUrl, CourseJumpExtra extra) {
        jump2CourseDetails(courseId, title, imageUrl, null);
    }

    default void jump2CourseDetails(long courseId, String title, String imageUrl, ICoursePermissionListener permissionListener) {
    }
}
