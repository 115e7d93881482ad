/*
 * Action that passes a live course id to LiveScheduleApi.syncLiveSchedules and yields no result.
 */
package com.nd.android.lesson.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.android.lesson.service.api.client.LiveScheduleApi;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 直播课程删除Action
 * 
 */
public class LiveCourseDeleteAction implements Action {
	private int liveCourseId;

	public LiveCourseDeleteAction(int liveCourseId) {
		this.liveCourseId = liveCourseId;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public LiveCourseDeleteAction() {
	}

    public None performDelete() throws Exception {
        LiveScheduleApi.syncLiveSchedules(liveCourseId);
        // The None return type carries only null here, so execute gives the caller a null
        // Serializable after the call returns; failures reach the caller as the thrown exception.
        return null;
    }

    @Override
    public Serializable execute() throws Exception {
        return performDelete();
    }

}
