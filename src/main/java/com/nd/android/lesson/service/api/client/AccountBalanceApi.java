/*
 * Fetches the account balance as an int through the shared client's blocking API, raising
 * BizException on failure.
 */
package com.nd.android.lesson.service.api.client;

import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;

/**
 *
 * 个人账户信息
 *
 */
public class AccountBalanceApi {

	public static int getBalance() throws BizException {

		return AppClient.INSTANCE.getApi().getBalance();
	}
}
