package com.nd.hy.android.platform.course.data.protocol;

/**
 * The REST service of the course study platform (built by Retrofit from the data module).
 */
public interface CourseStudyApi {
}
