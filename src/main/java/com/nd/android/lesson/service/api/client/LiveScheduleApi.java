/*
 * Fetches live schedules from the service and keeps the local LiveCourseSchedules table for the
 * current user in step with one course's schedule.
 */
package com.nd.android.lesson.service.api.client;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.assist.base.ModelStore;
import com.nd.hy.android.hermes.frame.data.query.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 *  直播课表
 *
 */
public class LiveScheduleApi {

	public static ArrayList<LiveCourseSchedules> getLiveSchedules(int specialId) throws BizException {

		return AppClient.INSTANCE.getApi().getLiveSchedules(Integer.MAX_VALUE, specialId);
	}

	public static void syncLiveSchedules(int courseId) throws BizException {

		ArrayList<LiveCourseSchedules> liveSchedules = AppClient.INSTANCE.getApi().getCourseLiveSchedules(courseId);

		// A non-empty result replaces every local row for this uid, not only the rows for
		// courseId; an empty or null result deletes all of them.
		if(liveSchedules != null
				&& liveSchedules.size() > 0) {

			RequestParams params = new RequestParams("uid", "" + AssistModule.INSTANCE.getUserState().getUserId());
			List<LiveCourseSchedules> oldSchedules = new Select().from(LiveCourseSchedules.class)
					.where(params.getWhereClause(), params.getWhereArgs())
					.execute();
			for (LiveCourseSchedules schedules : liveSchedules) {
				// Each fetched schedule is marked with status 1 and the current uid before it is
				// stored.
				schedules.setStatus(1);
				schedules.setUid("" + AssistModule.INSTANCE.getUserState().getUserId());
				//与本地旧数据对比，保留原来的闹钟设置状态
				if (oldSchedules != null && oldSchedules.size() > 0) {
					for (int i = 0;i<oldSchedules.size();i++) {
						// The alarm flag is copied from the local row with the same liveId. If
						// several rows match, the last one wins; schedules without a match keep
						// the server's value.
						if(schedules.getLiveId() == oldSchedules.get(i).getLiveId()) {
							schedules.setIsSetAlarm(oldSchedules.get(i).isSetAlarm());
						}
					}
				}

			}

			new ModelStore<>(LiveCourseSchedules.class, params.getWhereClause(), params.getWhereArgs()).replaceAll(liveSchedules);

		}else{
			new Delete().from(LiveCourseSchedules.class)
					.where("uid = ?", Long.valueOf(AssistModule.INSTANCE.getUserState().getUserId()))
					.execute();
		}
	}
}
