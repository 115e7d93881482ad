/*
 * Action that loads a LiveCourseDetail through CourseApi.getLiveCourseDetail, using a String
 * course id and the withDetail flag.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.LiveCourseDetail;
import com.nd.android.lesson.service.api.client.CourseApi;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 直播课程详情
 * 
 */
public class LiveCourseDetailAction implements Action {
	private boolean withDetail;
	private String liveCourseId;

	public LiveCourseDetailAction(String liveCourseId, boolean withDetail) {
		this.liveCourseId = liveCourseId;
		this.withDetail = withDetail;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * liveCourseId stays null and withDetail stays false, and both are passed to the API as they
	 * are.
	 */
	public LiveCourseDetailAction() {
	}

	public LiveCourseDetail loadLiveCourseDetail() throws Exception {
		return CourseApi.getLiveCourseDetail(liveCourseId, withDetail);

	}

    @Override
    public Serializable execute() throws Exception {
        return loadLiveCourseDetail();
    }

}
