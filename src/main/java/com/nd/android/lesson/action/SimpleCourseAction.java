/*
 * Action that loads a SimpleCourse for one long course id via CourseApi.getSimpleCourse.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.SimpleCourse;
import com.nd.android.lesson.service.api.client.CourseApi;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class SimpleCourseAction implements Action {
	private long courseId;
	
	/**
	 * courseId stays 0 here; the Boolean.FALSE check never passes.
	 */
	public SimpleCourseAction() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public SimpleCourseAction(long courseId) {
	    this.courseId = courseId;
	}
	
	public SimpleCourse loadSimpleCourse() throws Exception {
	    return CourseApi.getSimpleCourse(courseId);
	}

    @Override
    public Serializable execute() throws Exception {
        return loadSimpleCourse();
    }

}
