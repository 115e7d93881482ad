/*
 * Action that loads one page of CourseEvaluates for a course through
 * CourseEvaluateApi.getCourseEvaluates.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.CourseEvaluates;
import com.nd.android.lesson.service.api.client.CourseEvaluateApi;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 根据课程Id拉取评论列表
 * 
 */
public class CourseEvaluatesPageAction implements Action {
	private long courseId;
	private int pageIndex;
	private int pageSize;
	private boolean newestFirst;

	public CourseEvaluatesPageAction() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The parameter spelled newestFist is stored in newestFirst.
	 */
	public CourseEvaluatesPageAction(long courseId, int pageIndex, int pageSize, boolean newestFist) {
		this.courseId = courseId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.newestFirst = newestFist;
	}

	public CourseEvaluates loadCourseEvaluatesPage() throws Exception {
        // The API takes pageSize before pageIndex, so new CourseEvaluatesPageAction(7, 2, 20,
        // true) calls getCourseEvaluates(7, 20, 2, true).
        return CourseEvaluateApi.getCourseEvaluates(courseId, pageSize, pageIndex, newestFirst);
	}

    @Override
    public Serializable execute() throws Exception {
        return loadCourseEvaluatesPage();
    }

}
