/*
 * Fetches a user from the account service or the local cache, and moves users between organisation
 * nodes. Each successful answer is stored in UCUserCacheManager, so later cache reads see it.
 */
package com.nd.smartcan.accountclient.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.MAFUri;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Users of the account service (${UCBaseUrl}users/{uid}); answers are cached, and with withLocal the
 * cache is used first.
 */
public class UserDao {

    private final boolean mWithLocal;

    public UserDao(boolean withLocal) {
        mWithLocal = withLocal;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The user; from the cache when withLocal and not isSync. */
    public User get(long uid, String fields, boolean isSync) throws DaoException {
        // Reads the cache first only when this DAO allows local use and the caller did not ask for
        // a synced read; a miss falls through to the request.
        if (mWithLocal && !isSync) {
            User cached = UCUserCacheManager.getInstance().getCachedUser(uid);
            if (cached != null) {
                return cached;
            }
        }
        try {
            ClientResource res = new ClientResource(MAFUri.getUcBaseUrl() + "users/${user_id}");
            res.bindArgument("user_id", uid);
            if (fields != null) {
                res.addField("realm", fields);
            }
            User user = res.get(User.class);
            // Caching every answer lets later non-sync reads and User.getUserInfoFromCache avoid a
            // request.
            UCUserCacheManager.getInstance().putUser(user);
            return user;
        } catch (ResourceException e) {
            // When the request fails, a cached copy is returned even for isSync reads or a DAO
            // without local use; the error propagates only when nothing is cached.
            User cached = UCUserCacheManager.getInstance().getCachedUser(uid);
            if (cached != null) {
                return cached;
            }
            throw new DaoException(e);
        }
    }

    /** Moves the user from one organisation node to another; the updated user. */
    public User setCurrentNode(long uid, long previousOrgId, long orgId) throws DaoException {
        try {
            ClientResource res = new ClientResource(MAFUri.getUcBaseUrl() + "users/${user_id}/actions/set_current_node");
            res.bindArgument("user_id", uid);
            JSONObject body = new JSONObject();
            try {
                body.put("previous_org_id", previousOrgId);
                body.put("org_id", orgId);
            } catch (JSONException ignored) {
                // literal keys and long values: put cannot fail
            }
            // The body looks like {"previous_org_id":1,"org_id":2}; it is sent with PUT, and the
            // answer is the updated user.
            res.addField(body.toString());
            User user = res.put(User.class);
            // Cached so that later cache reads see the user's new node.
            UCUserCacheManager.getInstance().putUser(user);
            return user;
        } catch (ResourceException e) {
            // Unlike get, a failure here has no cache fallback.
            throw new DaoException(e);
        }
    }
}
