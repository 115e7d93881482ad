package com.nd.android.lesson.course.detail;

import com.nd.android.lesson.model.CourseEvaluates;
import com.nd.android.lesson.model.CourseTotalEvaluate;

import java.io.Serializable;

/**
 * One page of a course's reviews: the summary (on the first page only) and the reviews.
 */
public class EvaluationsResult implements Serializable {

    private final CourseTotalEvaluate totalEvaluate;
    private final CourseEvaluates evaluatePage;

    public EvaluationsResult(CourseTotalEvaluate totalEvaluate, CourseEvaluates evaluatePage) {
        this.totalEvaluate = totalEvaluate;
        this.evaluatePage = evaluatePage;
    }

    public CourseTotalEvaluate getTotalEvaluate() {
        return totalEvaluate;
    }

    public CourseEvaluates getEvaluatePage() {
        return evaluatePage;
    }
}
