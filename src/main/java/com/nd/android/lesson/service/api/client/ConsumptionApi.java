/*
 * Fetches one page of the user's consumption details through the shared client's blocking API.
 */
package com.nd.android.lesson.service.api.client;

import com.nd.android.lesson.model.ConsumptionDetails;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;

/**
 *
 * 个人消费详情
 *
 */
public class ConsumptionApi {

	public static ConsumptionDetails getConsumptionDetails(int page, int pageSize) throws BizException {

		// The client method takes the page size first and the page number second, so the arguments
		// are swapped relative to this method's signature.
		return AppClient.INSTANCE.getApi().getConsumptionDetails(pageSize, page);
	}


}
