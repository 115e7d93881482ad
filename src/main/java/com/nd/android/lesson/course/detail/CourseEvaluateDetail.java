package com.nd.android.lesson.course.detail;

import com.nd.android.lesson.model.CourseEvaluates;
import com.nd.android.lesson.model.CourseTotalEvaluate;

/**
 * The review page the course API builds; the reviews screen reads it as an
 * {@link EvaluationsResult}.
 */
public class CourseEvaluateDetail extends EvaluationsResult {

    public CourseEvaluateDetail(CourseTotalEvaluate totalEvaluate, CourseEvaluates evaluatePage) {
        super(totalEvaluate, evaluatePage);
    }
}
