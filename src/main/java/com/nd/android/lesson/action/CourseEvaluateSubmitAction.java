/*
 * Action that submits a course evaluation: execute passes courseId, score and content to
 * CourseEvaluateSaveApi.saveCourseEvaluate and returns its CourseEvaluate.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.service.api.client.CourseEvaluateSaveApi;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class CourseEvaluateSubmitAction implements Action {
    private int courseId;
    private int score;
    private String content;

	/**
	 * The fields keep their defaults here, so a submit would send course 0, score 0 and null
	 * content.
	 */
	public CourseEvaluateSubmitAction() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CourseEvaluateSubmitAction(int courseId, int score, String content) {
        this.courseId = courseId;
        this.score = score;
        this.content = content;
	}

    public CourseEvaluate loadCourseEvaluateResult() throws Exception {
        // score has no range check and content has no null check before the call.
        return CourseEvaluateSaveApi.saveCourseEvaluate(courseId, score, content);
    }
	
    @Override
    public Serializable execute() throws Exception {
        return loadCourseEvaluateResult();
    }

}
