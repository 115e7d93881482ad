/*
 * Jackson-bound body of a notification naming a group and the roles whose permissions changed;
 * each ChangeRole gives only a role id, so it says which roles changed, not their new permission
 * lists.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/** Notification: the permissions of some roles of a group changed. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DispatchRolePermissionChanged {
    @JsonProperty("gid")
    private long gid;
    /**
     * Null when the field is absent.
     */
    @JsonProperty("change_roles")
    private List<ChangeRole> changeRoles;

    public DispatchRolePermissionChanged() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getGid() {
        return gid;
    }

    public List<ChangeRole> getChangeRoles() {
        return changeRoles;
    }
}
