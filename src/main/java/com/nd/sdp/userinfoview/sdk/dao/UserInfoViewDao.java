/*
 * Fetches display info for a batch of user ids in one component over REST. It posts the ids and
 * extra parameters to a query endpoint and reads back SMUserInfos. The constructor fixes the
 * component and platform values that getResourceUri substitutes into the URI template.
 * getUsersInfosFake is an offline path: it builds JSON in memory for each uid, waits a random
 * delay under one second on the calling thread, and parses the JSON into the same result type.
 */
package com.nd.sdp.userinfoview.sdk.dao;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.ent.LogManager;
import com.nd.ent.Logger2;
import com.nd.sdp.userinfoview.sdk.di.Dagger;
import com.nd.sdp.userinfoview.sdk.entity.SMUids;
import com.nd.sdp.userinfoview.sdk.entity.SMUserInfos;
import com.nd.sdp.userinfoview.sdk.util.HostUtil;
import com.nd.sdp.userinfoview.sdk.util.UIVSUtil;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

public final class UserInfoViewDao extends RestDao<Object> {
    private static final String TAG = "UserInfoViewDao";
    /**
     * Values for the ${...} placeholders in the URI template. Only component and platform are ever
     * put here.
     */
    private final Map<String, String> mUriParams = new HashMap<>();
    private final List<Long> mUids;

    private final Map<String, String> mExtraParams;

    @Inject
    Logger2 mILog;

    /**
     * uids and extraParams are kept by reference, so later changes made by the caller appear in
     * the next request. Injection runs first so that mILog is ready.
     */
    public UserInfoViewDao(String component, List<Long> uids, Map<String, String> extraParams) {
        super();
        Dagger.instance.getSDKCmp().inject(this);
        mUids = uids;
        mExtraParams = extraParams;
        mUriParams.put("component", component);
        mUriParams.put("platform", "Android");
    }

    /**
     * The host is looked up on every call rather than stored. Example: component "chat" gives
     * <host>/users/chat/infos/actions/query?platform=Android.
     */
    @Override
    protected String getResourceUri() {
        return UIVSUtil.bindParam(HostUtil.instance().getHost("com.nd.sdp.component.userinfo-view-single-app")
                + "/users/${component}/infos/actions/query?platform=${platform}", mUriParams);
    }

    /**
     * The body is an SMUids built from the stored uids and extra params. Failures surface as
     * DaoException.
     */
    public SMUserInfos getUsersInfos() throws DaoException {
        SMUids smUids = new SMUids(mUids, mExtraParams);
        return post(getResourceUri(),smUids, null, SMUserInfos.class);
    }

    /**
     * Returns null instead of throwing when parsing fails or the sleep is interrupted, and logs
     * both cases at warn level.
     */
    public SMUserInfos getUsersInfosFake() throws DaoException {
        ObjectMapper objectMapper = new ObjectMapper();
        final String uidsJsonString = getUidsJsonString(mUids);

        try {
            int sleepTime = new Random(System.currentTimeMillis()).nextInt(1000); // 随机休眠 [0, 1000) 毫秒
            mILog.debug(TAG, "sleep time=[" + sleepTime + "]");
            Thread.sleep(sleepTime);
            return objectMapper.readValue(uidsJsonString, SMUserInfos.class);
        } catch (IOException e) {
            mILog.warnWithThrowable(TAG, LogManager.messageOf(e), e);
        } catch (InterruptedException e) {
            mILog.warnWithThrowable(TAG, LogManager.messageOf(e), e);
        }
        return null;
    }

    @NonNull
    private static String getUidsJsonString(List<Long> uids) {
        StringBuilder stringBuilder = new StringBuilder();
        final Iterator<Long> iterator = uids.iterator();
        stringBuilder.append("{\n  \"items\": [\n    ");
        while (iterator.hasNext()) {
            Long uid = iterator.next();
            String format = String.format(
                    Locale.US,
                    "{\n"
                            + "  \"infos\": [\n"
                            + "    {\n"
                            + "      \"id\": \"587e0c0345ce503140922a41-%s\",\n"
                            + "      \"error_code\": 0,\n"
                            + "      \"filter\": {\n"
                            + "        \"type\": \"TEXT\",\n"
                            + "        \"text\": \"t %d\",\n"
                            + "        \"font_size\": \"6\",\n"
                            + "        \"fg_color\": \"#666666\",\n"
                            + "        \"bg_color\": \"#EEEEEE\",\n"
                            + "        \"mono\": false,\n"
                            + "        \"auto\": false\n"
                            + "      }\n"
                            + "    }\n"
                            + "  ],\n"
                            + "  \"user_id\": %d\n"
                            + "}",
                    uid, uid, uid);
            stringBuilder.append(format);
            // Writes a comma only between items, so the last object has no trailing comma that
            // strict JSON parsing would reject.
            if (iterator.hasNext()) {
                stringBuilder.append(",\n");
            }
        }
        stringBuilder.append("\n  ]\n}");
        return stringBuilder.toString();
    }
}
