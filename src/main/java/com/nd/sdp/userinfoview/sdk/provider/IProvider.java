package com.nd.sdp.userinfoview.sdk.provider;

import java.util.List;
import java.util.Map;

import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

/** A source of user infos; sources are asked in the order of their priority. */
public interface IProvider extends Comparable<IProvider> {
    List<DBUserInfo> getInfos(String bizId, List<Long> userIds, Map<String, String> ext);

    int getPriority();
}
