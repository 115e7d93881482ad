/*
 * Implements OrgNodeDao on the framework CacheDao. List and detail reads are declared as URL
 * templates keyed by node_id with a one-day expiry. Each public method fills a parameter map with
 * org_id and node_id, plus paging or a name for searches, and hands it to CacheDao's list or get.
 * The amount queries map a small JSON answer onto UserAmount.
 */
package com.nd.smartcan.accountclient.dao;

import android.net.Uri;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.model.UserAmount;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The account service's organisation nodes (${UCBaseUrl}organizations/{org}/orgnodes/…), cached a day.
 */
public class OrgNodeCacheDao extends CacheDao<OrgNode> implements OrgNodeDao {

    public OrgNodeCacheDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected DataSourceDefine getDefaultListDefine() {
        // Lists the children of ${node_id}, keyed and sorted by node_id; 86400 seconds is one day.
        // __count comes from the parameter map given to list.
        return super.getDefaultListDefine()
                .withApi("${UCBaseUrl}organizations/${org_id}/orgnodes/${node_id}/childnodes?$offset=${__start}&$limit=${__count}")
                .withKeyField("node_id")
                .withSortField("node_id")
                .withExpire(86400);
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi("${UCBaseUrl}organizations/${org_id}/orgnodes/${node_id}")
                .withKeyField("node_id")
                .withExpire(86400);
    }

    @Override
    protected String getResourceUri() {
        // Uses the same template as the detail read.
        return "${UCBaseUrl}organizations/${org_id}/orgnodes/${node_id}";
    }

    /**
     * The keys match the ${org_id} and ${node_id} placeholders, and both ids are stored as boxed
     * Longs.
     */
    private static Map<String, Object> params(long orgId, long nodeId) {
        Map<String, Object> p = new HashMap<>();
        p.put("org_id", orgId);
        p.put("node_id", nodeId);
        return p;
    }

    @Override
    public void triggerSynchronize(long orgId) throws DaoException {
    }

    @Override
    public long getSubNodeAmount(long orgId, long nodeId) throws DaoException {
        // Reuses UserAmount for the child-node count, so the number is read from its user-amount
        // field; a null answer gives 0.
        UserAmount a = get("${UCBaseUrl}organizations/${org_id}/orgnodes/${node_id}/childnodes/amount",
                params(orgId, nodeId), UserAmount.class);
        return a == null ? 0 : a.getUserAmount();
    }

    @Override
    public long getUserAmount(long orgId, long nodeId) throws DaoException {
        UserAmount a = get("${UCBaseUrl}organizations/${org_id}/orgnodes/${node_id}/users/amount",
                params(orgId, nodeId), UserAmount.class);
        // A null answer gives 0 rather than an error.
        return a == null ? 0 : a.getUserAmount();
    }

    @Override
    public List<OrgNode> list(long orgId, long nodeId, int count, int page) throws DaoException {
        Map<String, Object> p = params(orgId, nodeId);
        // A negative count asks for up to 1000 per page, and page is passed on as given.
        p.put("__count", count < 0 ? 1000 : count);
        p.put("__page", page);
        return list(p, false);
    }

    @Override
    public List<OrgNode> search(String name, long orgId, long nodeId, int count, int page) throws DaoException {
        Map<String, Object> p = params(orgId, nodeId);
        p.put("__count", count < 0 ? 1000 : count);
        p.put("__page", page);
        // The name is URI-encoded before it is placed into the search URL.
        p.put("node_name", Uri.encode(name));
        // Searches use a one-off list definition in place of the default, and their results expire
        // after 600 seconds instead of a day.
        return list(newListDataLayer(newListDefine()
                .withApi("${UCBaseUrl}organizations/${org_id}/orgnodes/actions/search?name=${node_name}&$offset=${__start}&$limit=${__count}")
                .withKeyField("node_id").withExpire(600)), p, false);
    }

    @Override
    public OrgNode get(long orgId, long nodeId) throws DaoException {
        // Reads the detail by the same parameter map, with caching as declared in
        // getDefaultDetailDefine.
        return get(params(orgId, nodeId));
    }
}
