/*
 * Action that loads CourseEvaluates for a course via CourseEvaluateApi.getCourseEvaluatesWithMine,
 * passing the course id, the page size and the newestFirst flag set at construction.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.CourseEvaluates;
import com.nd.android.lesson.service.api.client.CourseEvaluateApi;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class CourseEvaluatesAction implements Action {
	private int courseId;
	private int pageIndex;
	private int pageSize;
    private boolean filterFlag;
	private boolean newestFirst;

	/**
	 * Every field keeps its default here: ids and sizes are 0 and both flags are false.
	 */
	public CourseEvaluatesAction() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The last parameter is spelled newestFist and is stored in the newestFirst field.
	 */
	public CourseEvaluatesAction(int courseId, int pageIndex, int pageSize, boolean filterFlag,
						  boolean newestFist) {
		this.courseId = courseId;
        this.pageIndex = pageIndex;
		this.pageSize = pageSize;
        this.filterFlag = filterFlag;
        this.newestFirst = newestFist;
	}

	public CourseEvaluates loadCourseEvaluates() throws Exception {
        return CourseEvaluateApi.getCourseEvaluatesWithMine(courseId, pageSize, newestFirst);
	}

    @Override
    public Serializable execute() throws Exception {
        return loadCourseEvaluates();
    }

}
