/*
 * Loads a page of the user's enrolled courses and mirrors it into the local EnrolmentsCourse
 * store, scoped to the current user id.
 */
package com.nd.android.lesson.service.api.client;

import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.android.lesson.model.EnrolmentsCourses;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.assist.base.ModelStore;
import com.nd.hy.android.hermes.assist.cache.TotalCountCache;
import com.nd.hy.android.hermes.frame.data.query.RequestParams;

import java.util.List;

public class EnrolmentsApi {
	/**
	 * 分页的课程列表
	 */
	public static EnrolmentsCourses getEnrolledCourses( int pageSize, int nextPage) throws BizException {

		EnrolmentsCourses enrolmentsCourses = AppClient.INSTANCE.getApi().getEnrolledCourses(pageSize, nextPage);
		List<EnrolmentsCourse> enrolledCourses=null;
		// Only a non-empty page records its total under the key userId plus
		// "_has_sign_up_fragment" and stamps each course with the uid the store filters on;
		// otherwise the store receives null.
		if (enrolmentsCourses != null && enrolmentsCourses.getItems() != null
				&& enrolmentsCourses.getItems().size() > 0) {
			TotalCountCache.putTotal(
					AssistModule.INSTANCE.getUserState().getUserId() + "_has_sign_up_fragment",
					Integer.valueOf(enrolmentsCourses.getTotalCount()));

			enrolledCourses = enrolmentsCourses.getItems();
			for (EnrolmentsCourse enrolmentsCourse : enrolledCourses) {
				enrolmentsCourse.setUid(AssistModule.INSTANCE.getUserState().getUserId());
			}
		}

		RequestParams params = new RequestParams();
		params.add("uid", AssistModule.INSTANCE.getUserState().getUserId());
		ModelStore<EnrolmentsCourse> modelStore = new ModelStore<EnrolmentsCourse>(
				EnrolmentsCourse.class, params.getWhereClause(), params.getWhereArgs());

		//当nextPage等于1时，说明当前参数刷新
		if (nextPage == 1) {
			modelStore.replaceAll(enrolledCourses);
		} else {
			// Later pages replace a window of the store; with pageSize 20 and nextPage 3 the call
			// passes size 20 and offset 40.
			modelStore.replaceAllInRange(enrolledCourses, pageSize, (nextPage-1) * pageSize);
		}
		return enrolmentsCourses;
	}
}
