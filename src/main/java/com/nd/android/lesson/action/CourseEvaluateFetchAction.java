/*
 * Action whose execute sends courseId and evaluateKey to
 * CourseEvaluateSaveApi.saveAdditionalEvaluate and returns the resulting CourseEvaluate.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.service.api.client.CourseEvaluateSaveApi;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 拉取追评信息
 * 
 */
public class CourseEvaluateFetchAction implements Action {
    private int courseId;
    private String evaluateKey;

    /**
     * courseId stays 0 and evaluateKey stays null here; the Boolean.FALSE block never runs.
     */
    public CourseEvaluateFetchAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CourseEvaluateFetchAction(int courseId, String evaluateKey) {
        this.courseId = courseId;
        this.evaluateKey = evaluateKey;
    }

    public CourseEvaluate loadCourseEvaluate() throws Exception {
        // Both values pass through unchanged, with no check here for an empty or null key.
        return CourseEvaluateSaveApi.saveAdditionalEvaluate(courseId, evaluateKey);
    }

    @Override
    public Serializable execute() throws Exception {
        return loadCourseEvaluate();
    }

}
