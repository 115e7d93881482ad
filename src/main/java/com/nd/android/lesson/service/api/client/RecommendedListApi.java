/*
 * Fetches a page of recommended courses for an ad category through a blocking call, passing
 * category, page and page size to the client unchanged.
 */
package com.nd.android.lesson.service.api.client;

import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;

public class RecommendedListApi {
	public static CourseRecommendedList getRecommendedCourseList(int ad_category,int page,int pageSize) throws BizException {

		return AppClient.INSTANCE.getApi().getRecommendedCourseList(ad_category, page, pageSize);
	}

}
