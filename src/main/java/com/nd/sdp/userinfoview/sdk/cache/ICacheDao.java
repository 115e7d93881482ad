/*
 * Contract for the in-memory store of user infos. It offers a query by component, uid, cutoff time
 * and extra params, and an update of one info.
 */
package com.nd.sdp.userinfoview.sdk.cache;

import java.util.List;
import java.util.Map;

import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

/** User infos in memory. */
public interface ICacheDao {
    List<DBUserInfo> query(String component, long uid, long invalidTime, Map<String, String> extParams);

    void update(DBUserInfo dbUserInfo, Map<String, String> extraParams);
}
