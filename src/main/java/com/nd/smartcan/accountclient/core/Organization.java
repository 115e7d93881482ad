/*
 * A Jackson-mapped organisation with its extra-info map, any unmapped JSON fields, and a flag kept
 * only in memory. User listings go through users, which fills a URL template under MAFUri's base
 * URL with the org id, offset, limit and an optional name. usersOf then parses the answer and
 * caches every user through UCUserCacheManager. Node listings and searches are delegated to the
 * OrgNodeDao from UCDaoFactory, with node id 0 standing for the organisation itself. orgId must be
 * set before any lookup.
 */
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An organisation of the account service ({@link MAFUri#getUcBaseUrl()}organizations/{org_id}): its nodes and users.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Organization implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("org_id")
    private long orgId;
    @JsonProperty("org_name")
    private String orgName;
    @JsonProperty("org_exinfo")
    private Map<String, Object> orgExinfo = new HashMap<>();
    /**
     * Ignored by Jackson, but still part of Java serialisation because it is not transient.
     */
    @JsonIgnore
    private boolean mLocal;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    public Organization() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getOrgId() { return orgId; }

    public void setOrgId(long orgId) { this.orgId = orgId; }

    public String getOrgName() { return orgName; }

    public void setOrgName(String orgName) { this.orgName = orgName; }

    public Map<String, Object> getOrgExinfo() { return orgExinfo; }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() { return additionalProperties; }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) { additionalProperties.put(name, value); }

    /** Whether the organisation's data is kept locally (synchronised). */
    public void setLocal(boolean local) { mLocal = local; }

    public boolean isLocal() { return mLocal; }

    /** Refreshes the locally kept data. */
    public void triggerSynchronize() throws DaoException {
        // Passes only the organisation id; what synchronising means is decided by the DAO in use.
        UCDaoFactory.getInstance().newOrgNodeDao().triggerSynchronize(orgId);
    }

    /**
     * Accepts either a bare JSON array or an object whose "items" field holds the array. Null or
     * empty text, or an object without items, gives an empty list. Each element is mapped to a
     * User and put in the user cache before being returned, so callers fill the cache as a side
     * effect. Parse failures become a DaoException with status 500 and the parser's message.
     */
    static List<User> usersOf(String json) throws DaoException {
        List<User> users = new ArrayList<>();
        if (json == null || json.length() == 0) {
            return users;
        }
        try {
            JsonNode root = Json2Std.getObectMapper().readTree(json);
            // For example, [{"user_id":1}] and {"items":[{"user_id":1}]} both yield one user with
            // uid 1.
            JsonNode arr = root.isArray() ? root : root.get("items");
            if (arr != null) {
                for (JsonNode n : arr) {
                    User u = Json2Std.getObectMapper().treeToValue(n, User.class);
                    UCUserCacheManager.getInstance().putUser(u);
                    users.add(u);
                }
            }
        } catch (IOException e) {
            throw new DaoException(new Status(500, e.getMessage()), e.getMessage());
        }
        return users;
    }

    private List<User> users(String api, String keyword, int count, int page) throws DaoException {
        try {
            ClientResource res = new ClientResource(MAFUri.getUcBaseUrl() + api);
            // A negative count means "all", capped at 1000 per page, and the offset is page times
            // that size. For example, count 50 and page 2 give offset 100 and limit 50.
            int c = count < 0 ? 1000 : count;
            res.bindArgument("org_id", orgId);
            res.bindArgument("start", page * c);
            res.bindArgument("count", c);
            // Only the search template has a ${name} placeholder; the other callers pass null, so
            // no name is bound. The keyword is URI-encoded before binding.
            if (keyword != null) {
                res.bindArgument("name", android.net.Uri.encode(keyword));
            }
            return usersOf(res.get());
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /** The organisation's root nodes (count -1: all). */
    public List<OrgNode> getSubOrgNodes(int count, int page) throws DaoException {
        // Node id 0 makes the DAO list the nodes at the top of the organisation.
        return UCDaoFactory.getInstance().newOrgNodeDao().list(orgId, 0, count, page);
    }

    /** The users directly under the organisation (count -1: all). */
    public List<User> getUsers(int count, int page) throws DaoException {
        // Uses the same URL scheme as OrgNode.getUsers, with 0 as the node id.
        return users("organizations/${org_id}/orgnodes/0/users?$offset=${start}&$limit=${count}", null, count, page);
    }

    /** Every user of the organisation, a page at a time. */
    public List<User> getAllUsers(int count, int page, boolean checkOnline) throws DaoException {
        return users("organizations/${org_id}/users?$offset=${start}&$limit=${count}", null, count, page);
    }

    public List<User> searchUsers(String keyword, int count, int page) throws DaoException {
        return users("organizations/${org_id}/users/actions/search?name=${name}&$offset=${start}&$limit=${count}",
                keyword, count, page);
    }

    public List<OrgNode> searchOrgNodes(String keyword, int count, int page) throws DaoException {
        // Searches from node 0, so the whole organisation is covered; the default DAO encodes the
        // keyword and caches results for 600 seconds.
        return UCDaoFactory.getInstance().newOrgNodeDao().search(keyword, orgId, 0, count, page);
    }
}
