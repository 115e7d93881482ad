/*
 * A Jackson-bound record of one content-service entry that maps snake_case JSON fields onto typed
 * fields and ignores any others. Only the id has a setter, so the other fields are filled by
 * deserialisation.
 */
package com.nd.smartcan.content.base.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.UUID;

/**
 * A content-service entry (file or folder) as the service answers it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Dentry {

    /**
     * Jackson parses the string into a UUID, so a malformed id fails deserialisation.
     */
    @JsonProperty("dentry_id")
    private UUID dentryId;
    @JsonProperty("parent_id")
    private UUID parentId;
    @JsonProperty("path")
    private String path;
    @JsonProperty("name")
    private String name;
    @JsonProperty("type")
    private int type;
    @JsonProperty("valid")
    private int valid;
    @JsonProperty("scope")
    private int scope;
    /**
     * Kept as a raw map, with nested JSON left as maps and lists.
     */
    @JsonProperty("inode")
    private Map<String, Object> inode;
    /**
     * Missing numeric fields stay 0, as primitives default.
     */
    @JsonProperty("create_at")
    private long createAt;

    public Dentry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UUID getDentryId() { return dentryId; }

    public void setDentryId(UUID dentryId) { this.dentryId = dentryId; }

    public UUID getParentId() { return parentId; }

    public String getPath() { return path; }

    public String getName() { return name; }

    /** 0 folder, 1 file, 2 link (quick-upload hit). */
    public int getType() { return type; }

    /** -1 deleted. */
    public int getValid() { return valid; }

    public int getScope() { return scope; }

    public Map<String, Object> getInode() { return inode; }

    public long getCreateAt() { return createAt; }

    @Override
    public String toString() {
        // Leaves out parent, validity, scope, inode and creation time.
        return "Dentry{id=" + dentryId + ", path=" + path + ", name=" + name + ", type=" + type + "}";
    }
}
