/*
 * A Jackson-mapped department of an organisation; any unknown JSON fields flow through
 * additionalProperties. Child nodes come from the OrgNodeDao that UCDaoFactory hands out. Users
 * are fetched directly from the account service under MAFUri's base URL and parsed by
 * Organization.usersOf, which also caches each user. Both lookups use this node's orgId and
 * nodeId, so those must be set before either is called.
 */
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A node (department) of an organisation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgNode implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("node_id")
    private long nodeId;
    @JsonProperty("org_id")
    private long orgId;
    @JsonProperty("parent_id")
    private long parentId;
    @JsonProperty("node_name")
    private String nodeName;
    @JsonProperty("node_full_name")
    private String nodeFullName;
    /**
     * Collects JSON fields that have no mapped property through the any-setter and writes them
     * back out through the any-getter, so they survive a read-then-write round trip.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    public OrgNode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getNodeId() { return nodeId; }

    public void setNodeId(long nodeId) { this.nodeId = nodeId; }

    /** The same as the node id. */
    @JsonIgnore
    public long getId() { return nodeId; }

    public long getOrgId() { return orgId; }

    public void setOrgId(long orgId) { this.orgId = orgId; }

    public long getParentId() { return parentId; }

    public void setParentId(long parentId) { this.parentId = parentId; }

    public String getNodeName() { return nodeName; }

    public void setNodeName(String nodeName) { this.nodeName = nodeName; }

    public String getNodeFullName() { return nodeFullName; }

    public void setNodeFullName(String nodeFullName) { this.nodeFullName = nodeFullName; }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() { return additionalProperties; }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) { additionalProperties.put(name, value); }

    /** The child nodes (count -1: all). */
    public List<OrgNode> getSubOrgNodes(int count, int page) throws DaoException {
        // Lists this node's children through OrgNodeDao.list; count and page pass through
        // unchanged, and the default DAO turns a negative count into 1000.
        return UCDaoFactory.getInstance().newOrgNodeDao().list(orgId, nodeId, count, page);
    }

    /** The node's users (count -1: all). */
    public List<User> getUsers(int count, int page) throws DaoException {
        try {
            // The ${…} placeholders in this path are filled by the bindArgument calls that follow.
            ClientResource res = new ClientResource(MAFUri.getUcBaseUrl() + "organizations/${org_id}/orgnodes/${node_id}/users?$offset=${start}&$limit=${count}");
            res.bindArgument("org_id", orgId);
            res.bindArgument("node_id", nodeId);
            // A negative count means "all" but is capped at 1000 per page, and page is a
            // zero-based multiple of that size. For example, count 20 and page 3 give offset 60
            // and limit 20, while count -1 and page 1 give offset 1000 and limit 1000.
            int c = count < 0 ? 1000 : count;
            res.bindArgument("start", page * c);
            res.bindArgument("count", c);
            return Organization.usersOf(res.get());
        } catch (ResourceException e) {
            // Resource failures, including one raised while resolving the base URL through MAFUri,
            // are rethrown as DaoException.
            throw new DaoException(e);
        }
    }
}
