/*
 * Action that loads the CourseInfo for one course id through CourseApi.getCourseInfo.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.service.api.client.CourseApi;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 获取课程相关信息,支持分享，点赞，和课程基本信息获取 SimpleCourse
 * 
 */
public class CourseInfoAction implements Action {
	private long courseId;

	public CourseInfoAction(long courseId) {
		this.courseId = courseId;
	}

	/**
	 * courseId stays 0 with this constructor; the Boolean.FALSE branch never runs.
	 */
	public CourseInfoAction() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CourseInfo loadCourseInfo() throws Exception {
        return CourseApi.getCourseInfo(courseId);

	}

    @Override
    public Serializable execute() throws Exception {
        return loadCourseInfo();
    }

}
