/*
 * Sends the UC login analytics event through UcComponentUtils, with the user's uid as its only
 * parameter. Nothing is sent when the user or its account record is missing.
 */
package com.nd.sdp.uc.utils;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.accountclient.CurrentUser;

import java.util.HashMap;
import java.util.Map;

/**
 * UC 的统计事件
 */
public final class EventAnalyzeUtil {

    private static final String EVENT_LOGIN = "uc_login";

    private EventAnalyzeUtil() {
        // Boolean.FALSE unboxes to false, so this block never runs; it only makes the class refer
        // to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 登录成功：以用户 id 记一次登录
     */
    public static void sendLoginEvent(Context context, CurrentUser currentUser) {
        if (currentUser == null || currentUser.getUser() == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("uid", currentUser.getUser().getUid());
        UcComponentUtils.sentDataAnalyticsEvent(context, EVENT_LOGIN, param);
    }
}
