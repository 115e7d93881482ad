/*
 * Describes one group role as parsed from JSON and tests whether it allows certain actions. Each
 * test passes for the owner role whatever its permission list holds, and otherwise looks for one
 * fixed permission string in perm_list. The tests are JsonIgnore'd, so a role serialized into
 * GroupRoleInfo's raw JSON carries only id, name, owner and perm_list, not derived booleans.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A role of a group's role system: id, name, whether it is the owner's, and its permissions. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleInfo implements Serializable {
    public static final String PERM_GROUP_AD = "group_ad";
    public static final String PERM_DELETE_GROUP_AD = "delete_group_ad";
    public static final String PERM_UPLOAD_FILE = "upload_group_file";

    @JsonProperty("id")
    private int id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("owner")
    private boolean owner;
    /**
     * Starts empty, so a role built without JSON answers false rather than throwing; an explicit
     * null in the JSON still sets it to null, which the null checks in the tests cover.
     */
    @JsonProperty("perm_list")
    private List<String> permList = new ArrayList<>();

    public RoleInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isOwner() {
        return owner;
    }

    public List<String> getPermList() {
        return permList;
    }

    /**
     * Owner, or a role whose perm_list holds group_ad; e.g. owner false and perm_list
     * [upload_group_file] gives false.
     */
    @JsonIgnore
    public boolean isAllowOperateGroupAD() {
        return owner || (permList != null && permList.contains(PERM_GROUP_AD));
    }

    /** May delete the group's notices (ads) of others: the owner, or a role given that permission. */
    @JsonIgnore
    public boolean isAllowDeleteGroupAD() {
        return owner || (permList != null && permList.contains(PERM_DELETE_GROUP_AD));
    }

    /**
     * Same rule for upload_group_file: owner false with perm_list null gives false.
     */
    @JsonIgnore
    public boolean isAllowUploadGroupFile() {
        return owner || (permList != null && permList.contains(PERM_UPLOAD_FILE));
    }
}
