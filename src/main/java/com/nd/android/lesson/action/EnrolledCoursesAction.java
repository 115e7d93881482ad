/*
 * Action that fetches one page of EnrolmentsCourses via EnrolmentsApi.getEnrolledCourses.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.EnrolmentsCourses;
import com.nd.android.lesson.service.api.client.EnrolmentsApi;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 查询已报名课程列表---课程的星级，点赞数信息
 * 
 */
public class EnrolledCoursesAction implements Action {
	private int pageIndex;
	private int pageSize ;

	public EnrolledCoursesAction(int pageIndex, int pageSize) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public EnrolledCoursesAction() {
	}
	
	public EnrolmentsCourses loadEnrolledCourses() throws Exception {
		// The API takes pageSize first, so pageIndex 1 with pageSize 20 is sent as
		// getEnrolledCourses(20, 1).
		return EnrolmentsApi.getEnrolledCourses(pageSize, pageIndex);
	}

	@Override
    public Serializable execute() throws Exception {
        return loadEnrolledCourses();
    }

}
