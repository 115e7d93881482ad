/*
 * Action that loads a CourseDetail for one course id through CourseApi.getCourseDetail.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.CourseDetail;
import com.nd.android.lesson.service.api.client.CourseApi;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 获取课程详细信息，明细Action
 * 
 */
public class CourseDetailAction implements Action {
	private long courseId;

	public CourseDetailAction(long courseId) {
		this.courseId = courseId;
	}

	public CourseDetailAction() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CourseDetail loadCourseDetail() throws Exception {
		// The second argument is fixed at 10 on every call; only courseId comes from the
		// constructor.
		return CourseApi.getCourseDetail(courseId, 10);

	}

    @Override
    public Serializable execute() throws Exception {
        return loadCourseDetail();
    }

}
