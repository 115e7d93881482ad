package com.nd.hy.android.platform.course.data.inject.component;

import com.nd.hy.android.platform.course.data.service.impl.CourseService;

/**
 * Injects the course study data services.
 */
public interface CourseStudyDataInjector {
    void inject(CourseService courseService);
}
