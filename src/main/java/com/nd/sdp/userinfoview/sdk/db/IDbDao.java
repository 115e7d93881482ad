/*
 * Contract for the database store of user infos: a query that may block while waiting, and a batch
 * update.
 */
package com.nd.sdp.userinfoview.sdk.db;

import java.util.List;
import java.util.Map;

import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

/** User infos in the database. */
public interface IDbDao {
    /**
     * Callers must handle an interrupt that arrives while the query is waiting.
     */
    List<DBUserInfo> query(String component, long uid, long invalidTime, Map<String, String> extParams) throws InterruptedException;

    void update(List<DBUserInfo> dbUserInfoList);
}
