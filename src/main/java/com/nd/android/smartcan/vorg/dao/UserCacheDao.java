/*
 * Reads and updates users of the virtual organization. get and list fill a parameter map whose
 * names match the ${...} placeholders of the list and detail templates, then hand it to the
 * inherited get or list; setCurrentNode sends its own PUT through ClientResource instead. Each
 * method looks up the organization id through VORGManager first, so a failed lookup throws
 * DaoException before any request is made.
 */
package com.nd.android.smartcan.vorg.dao;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Users of the virtual organization: one user, the users under a node (cached for a day), and the
 * current user's node.
 */
public final class UserCacheDao extends CacheDao<User> {

    public UserCacheDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected DataSourceDefine getDefaultListDefine() {
        // Users are keyed and sorted by user_id; entries expire after 86400 seconds (24 × 3600),
        // the one day of the class comment.
        return super.getDefaultListDefine()
                .withApi("${UCVORGBaseUrl}virtual_organizations/${v_org_id}/organizations/${org_id}/orgnodes/${node_id}/users?$offset=${__start}&$limit=${__count}")
                .withKeyField("user_id")
                .withSortField("user_id")
                .withExpire(86400);
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Detail entries also expire after 86400 seconds; the realm query parameter comes from
        // get's isProfile flag.
        return super.getDefaultDetailDefine()
                .withApi("${UCVORGBaseUrl}virtual_organizations/${v_org_id}/users/${user_id}?realm=${realm}")
                .withKeyField("user_id")
                .withExpire(86400);
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    /** One user; with isProfile the full profile ("uc.sdp.nd" realm). */
    public User get(long organizationId, String uid, boolean isProfile) throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
        params.put("org_id", organizationId);
        params.put("user_id", uid);
        // Only a profile request names the uc.sdp.nd realm.
        params.put("realm", isProfile ? "uc.sdp.nd" : "");
        return get(params);
    }

    /** The users directly under a node, one page. */
    public List<User> list(long organizationId, long nodeId, int count, int page) throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        // Page size and page number use the double-underscore keys; ${__count} fills the limit of
        // the list template.
        params.put("__count", count);
        params.put("__page", page);
        params.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
        params.put("org_id", organizationId);
        params.put("node_id", nodeId);
        return list(params, false);
    }

    /** Moves the user to a node of the organization; the server answers the updated user. */
    public User setCurrentNode(long uid, long organizationId, long nodeId) throws DaoException {
        try {
            ClientResource res = new ClientResource("${UCVORGBaseUrl}virtual_organizations/${v_org_id}/users/${user_id}/actions/set_current_node");
            res.bindArgument("v_org_id", VORGManager.getInstance().getVOrganizationId());
            res.bindArgument("user_id", uid);
            JSONObject body = new JSONObject();
            try {
                body.put("org_id", organizationId);
                body.put("node_id", nodeId);
            } catch (JSONException ignored) {
                // not thrown: both names are given and the values are numbers
            }
            // The body is JSON text holding org_id and node_id, both as numbers.
            res.addField(body.toString());
            return res.put(User.class);
        } catch (ResourceException e) {
            // Wrapped so that callers of this DAO deal only with DaoException, as they do with get
            // and list.
            throw new DaoException(e);
        }
    }
}
