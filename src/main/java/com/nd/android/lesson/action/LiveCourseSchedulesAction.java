/*
 * Action that fetches the list of LiveCourseSchedules from LiveScheduleApi for the package id held
 * by the AssistSession singleton; it keeps no fields of its own.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.android.lesson.service.api.client.LiveScheduleApi;
import com.nd.hy.android.hermes.assist.AssistSession;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveCourseSchedulesAction implements Action {

	/**
	 * Boolean.FALSE unboxes to false, so the Hack reference is never printed.
	 */
	public LiveCourseSchedulesAction() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    public ArrayList<LiveCourseSchedules> loadLiveCourseSchedules() throws Exception {
        // The session's package id is read at call time and passed as the request argument.
        return LiveScheduleApi.getLiveSchedules(AssistSession.getInstance().getPackageId());
    }

    @Override
    public Serializable execute() throws Exception {
        return loadLiveCourseSchedules();
    }

}
