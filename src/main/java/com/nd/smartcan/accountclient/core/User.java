/*
 * A Jackson-mapped account with names, node name, the org_exinfo and realm_exinfo maps, and any
 * unmapped JSON fields. getOrganization derives a lightweight Organization from org_exinfo without
 * making a request. The static helpers either read UCUserCacheManager's cache directly or fetch
 * through the UserDao from UCDaoFactory, which caches whatever it fetches.
 */
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An account: id, names and extra info maps. Fetched from the account service
 * (${UCBaseUrl}users/{uid}) and cached by {@link UCUserCacheManager}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("user_id")
    private long uid;
    @JsonProperty("user_name")
    private String userName;
    @JsonProperty("nick_name")
    private String nickName;
    @JsonProperty("nick_name_full")
    private String nickNameFull;
    @JsonProperty("nick_name_short")
    private String nickNameShort;
    @JsonProperty("node_name")
    private String nodeName;
    /**
     * Starts empty, and setOrgExInfo turns null into a new empty map, so readers of this map need
     * no null check.
     */
    @JsonProperty("org_exinfo")
    private Map<String, Object> orgExInfo = new HashMap<>();
    @JsonProperty("realm_exinfo")
    private Map<String, Object> realmExInfo = new HashMap<>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    public User() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public User(long uid) {
        this.uid = uid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUid() { return uid; }

    public void setUid(long uid) { this.uid = uid; }

    public String getUserName() { return userName; }

    public void setUserName(String userName) { this.userName = userName; }

    public String getNickName() { return nickName; }

    public void setNickName(String nickName) { this.nickName = nickName; }

    public String getNickNameFull() { return nickNameFull; }

    public void setNickNameFull(String v) { nickNameFull = v; }

    public String getNickNameShort() { return nickNameShort; }

    public void setNickNameShort(String v) { nickNameShort = v; }

    public String getNodeName() { return nodeName; }

    public void setNodeName(String v) { nodeName = v; }

    public Map<String, Object> getOrgExInfo() { return orgExInfo; }

    /**
     * A null argument becomes a new empty map, which keeps getOrganization's lookups away from a
     * null map.
     */
    public void setOrgExInfo(Map<String, Object> v) { orgExInfo = v == null ? new HashMap<String, Object>() : v; }

    public Map<String, Object> getRealmExInfo() { return realmExInfo; }

    public void setRealmExInfo(Map<String, Object> v) { realmExInfo = v == null ? new HashMap<String, Object>() : v; }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() { return additionalProperties; }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) { additionalProperties.put(name, value); }

    /** The user's organisation (org_exinfo org_id / org_name), or null when the user has none. */
    @JsonIgnore
    public Organization getOrganization() {
        // A missing, zero or negative org_id means no organisation. For example,
        // {"org_id":12,"org_name":"Sales"} gives an Organization with id 12 and that name, while
        // an empty map gives null.
        long orgId = MapHelper.getLongValueByKey(orgExInfo, "org_id", 0L);
        if (orgId <= 0) {
            return null;
        }
        // A new object is built on each call and holds only the id and name; its local flag stays
        // false and its other maps stay empty.
        Organization o = new Organization();
        o.setOrgId(orgId);
        o.setOrgName(MapHelper.getStringValueByKey(orgExInfo, "org_name", null));
        return o;
    }

    /** The cached user, or null. */
    public static User getUserInfoFromCache(long uid) {
        // Reads the cache only; a miss makes no request.
        return UCUserCacheManager.getInstance().getCachedUser(uid);
    }

    /** The cached users of these ids (those that are cached). */
    public static List<User> getUserInfoDetailCacheList(long[] uids) {
        // Cache misses are skipped, so the list can be shorter than uids and its positions need
        // not line up with the ids. Null uids give an empty list.
        List<User> list = new ArrayList<>();
        if (uids != null) {
            for (long id : uids) {
                User u = getUserInfoFromCache(id);
                if (u != null) {
                    list.add(u);
                }
            }
        }
        return list;
    }

    /** Fetches these users from the account service. */
    public static List<User> getUserInfo(long[] uids, String fields) throws DaoException {
        List<User> list = new ArrayList<>();
        if (uids != null) {
            for (long id : uids) {
                // Makes one request per id, in order. With the default UserDao, a DAO without
                // local use and isSync true always asks the server and caches each answer. A
                // failed request falls back to the cached user or throws, and a throw abandons the
                // whole list.
                list.add(UCDaoFactory.getInstance().newUserDao(false).get(id, fields, true));
            }
        }
        return list;
    }
}
