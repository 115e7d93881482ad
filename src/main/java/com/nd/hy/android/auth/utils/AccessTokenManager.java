/*
 * Checks the stored client access token and renews it when needed. ensureAccessToken reads the
 * creation timestamp and lifetime from AuthPreferences, and getTokenStatus rates how much lifetime
 * is left. That rating picks FetchTokenTask, RefreshTokenTask or nothing, and each branch is
 * logged through TextViewLogger.
 */
package com.nd.hy.android.auth.utils;

import android.content.Context;

import com.nd.hy.android.auth.storage.AuthPreferences;
import com.nd.hy.android.auth.task.FetchTokenTask;
import com.nd.hy.android.auth.task.RefreshTokenTask;

import java.util.Date;

public class AccessTokenManager {
    public static void ensureAccessToken(Context context, int clientType, String clientId) {
        AuthPreferences authPreferences = new AuthPreferences(context);

        long timestamp = authPreferences.getLong("create_timestamp");
        long expireIn = authPreferences.getLong("client_expire_in");

        AccessTokenStatusEnum accessTokenStatusEnum = getTokenStatus(timestamp, expireIn);

        //token不存在或者非法
        if (0 == timestamp || accessTokenStatusEnum == AccessTokenStatusEnum.INVALID_TOKEN) {
            TextViewLogger.appendLog("APP Client AccessToken is null OR invalid");
            new FetchTokenTask(context, clientType, clientId).perform();
            TextViewLogger.appendLog("APP Client AccessToken has been grant now");
        }
        //token虽然合法但快过期
        else if (accessTokenStatusEnum == AccessTokenStatusEnum.NEED_REFRESH_TOKEN) {
            TextViewLogger.appendLog("APP Client AccessToken is valid but unavailable");
            new RefreshTokenTask(context, clientType, clientId).perform();
            TextViewLogger.appendLog("APP Client AccessToken has been refresh");
        } else {
            TextViewLogger.appendLog("APP Client AccessToken is valid and available");
        }
    }


    /**
     * Works in milliseconds: maxTime is multiplied by 1000 to match createTime and Date.getTime,
     * so it is treated as seconds.
     */
    private static AccessTokenStatusEnum getTokenStatus(long createTime, long maxTime) {
        long currTime = new Date().getTime();
        //剩余有效时间所占比例，小于0表示已过有效期
        double progress = (double) (maxTime * 1000 + createTime - currTime) / (maxTime * 1000);
        if (progress < 0) {
            return AccessTokenStatusEnum.INVALID_TOKEN;
        }
        if (progress <= 0.25) {
            return AccessTokenStatusEnum.NEED_REFRESH_TOKEN;
        }
        return AccessTokenStatusEnum.NO_NEED_REFRESH_TOKEN;
    }
}
