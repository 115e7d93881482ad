package com.nd.sdp.userinfoview.sdk;

import java.util.List;
import java.util.Map;

import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

/** The user infos: from memory, the database or the service. */
public interface IUIVSOperator {
    List<DBUserInfo> getItems(Request request);

    /** True when the user's infos are in memory; they are added to resultList. */
    boolean onMemory(String component, long uid, Map<String, String> extraParams, List<DBUserInfo> resultList);
}
