/*
 * Fetches a course's aggregate evaluation record with a blocking call; the detail builders in
 * CourseApi read and adjust its evaluation count.
 */
package com.nd.android.lesson.service.api.client;

import com.nd.android.lesson.model.CourseTotalEvaluate;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;

public class CourseEvaluateTotalApi {

    public static CourseTotalEvaluate getCourseTotalEvaluate(long courseId) throws BizException {
        return AppClient.INSTANCE.getApi().getCourseTotalEvaluate(courseId);
    }

}
