/*
 * Fetches a content-service session by POSTing the given params to the sessions resource under the
 * component's host, then maps the answer to SMCsSession.
 */
package com.nd.sdp.userinfoview.sdk.dao;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

import com.nd.sdp.userinfoview.sdk.Const;
import com.nd.sdp.userinfoview.sdk.entity.SMCsSession;
import com.nd.sdp.userinfoview.sdk.util.HostUtil;

/** Gets a content-service session for user-info images: POST {host}/sessions. */
public class CsSessionDao extends RestDao<SMCsSession> {
    @Override
    protected String getResourceUri() {
        // The host is looked up on every call, so a changed host applies from the next request.
        return HostUtil.instance().getHost(Const.COMPONENT_ID) + "/sessions";
    }

    public SMCsSession get(Map<String, Object> params) throws DaoException {
        // A failed request reaches the caller as DaoException.
        return post(getResourceUri(), new java.util.HashMap<String, Object>(), params, SMCsSession.class);
    }
}
