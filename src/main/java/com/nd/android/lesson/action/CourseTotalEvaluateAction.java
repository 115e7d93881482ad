/*
 * Action that fetches the CourseTotalEvaluate for a course from CourseEvaluateTotalApi and returns
 * it unchanged from execute.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.CourseTotalEvaluate;
import com.nd.android.lesson.service.api.client.CourseEvaluateTotalApi;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 加载课程的综合评分信息、课程买家秀图片（仅强课）
 * 
 */
public class CourseTotalEvaluateAction implements Action {
	private int courseId;

	/**
	 * courseId stays 0 here, and the Boolean.FALSE test never passes because it unboxes to false.
	 */
	public CourseTotalEvaluateAction() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CourseTotalEvaluateAction(int courseId) {
		this.courseId = courseId;
	}

	public CourseTotalEvaluate loadCourseTotalEvaluate() throws Exception {
		CourseTotalEvaluate courseTotalEvaluate = CourseEvaluateTotalApi.getCourseTotalEvaluate(courseId);
        return courseTotalEvaluate;
	}

    @Override
    public Serializable execute() throws Exception {
        return loadCourseTotalEvaluate();
    }

}
