/*
 * Lists, restores, deletes and empties the content service's recycle bin through CsRest.call,
 * passing the userId argument in the session slot.
 */
package com.nd.smartcan.content.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.DentryList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The content service's recycle bin (${ContentBaseUrl}recycle…).
 */
public class RecycleDao {

    public RecycleDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DentryList list(Dentry dentry, String orderBy, int pageNo, String filter, UUID userId) throws DaoException {
        Map<String, Object> q = new HashMap<>();
        // A null dentry drops path from the query. page is an int and is always sent, as is any
        // non-null order or filter.
        q.put("path", dentry == null ? null : dentry.getPath());
        q.put("$orderby", orderBy);
        q.put("$filter", filter);
        q.put("page", pageNo);
        return CsRest.call("GET", "recycle", userId, q, null, DentryList.class);
    }

    public void restore(List<UUID> ids, UUID userId) throws DaoException {
        Map<String, Object> body = new HashMap<>();
        body.put("dentry_ids", ids);
        // The id list travels in a JSON body, so the session goes into the URL rather than a
        // field.
        CsRest.call("PUT", "recycle/actions/restore", userId, null, body, null);
    }

    public void delete(List<UUID> ids, UUID userId) throws DaoException {
        Map<String, Object> body = new HashMap<>();
        body.put("dentry_ids", ids);
        CsRest.call("PATCH", "recycle/actions/delete", userId, null, body, null);
    }

    public void flush(UUID userId) throws DaoException {
        // Empties the bin with a bodiless DELETE, adding the session as a field.
        CsRest.call("DELETE", "recycle", userId, null, null, null);
    }
}
