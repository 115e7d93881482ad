/*
 * Asks the service whether a course has been purchased, returning a boxed Boolean from a blocking
 * call that throws BizException on failure.
 */
package com.nd.android.lesson.service.api.client;

import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;

/**
 * 课程购买状态
 *
 */
public class PurchaseStateApi {

	public static Boolean isPurchased(long courseId) throws BizException {

		return AppClient.INSTANCE.getApi().isCoursePurchased(courseId);
	}
}
