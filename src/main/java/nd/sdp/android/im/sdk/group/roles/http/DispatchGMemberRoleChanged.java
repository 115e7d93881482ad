/*
 * Jackson-bound body of a notification that members of a group were granted or lost a role;
 * unknown JSON fields are dropped, and the object has only getters after parsing.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/** Notification: members of a group got another role (operation_type "grant" or "revoke"). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DispatchGMemberRoleChanged {
    @JsonProperty("gid")
    private long gid;
    /**
     * User ids of the affected members; null when the JSON has no members field, since the field
     * has no initial value.
     */
    @JsonProperty("members")
    private List<String> members;
    @JsonProperty("role_id")
    private int roleId;
    /**
     * Kept as the raw string, so callers compare it with the values themselves; any other value
     * passes through unchecked.
     */
    @JsonProperty("operation_type")
    private String operationType;

    public DispatchGMemberRoleChanged() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getGid() {
        return gid;
    }

    public List<String> getMembers() {
        return members;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getOperationType() {
        return operationType;
    }
}
