/*
 * Jackson-bound body of a notification carrying a group's role list; the list keeps the order of
 * the JSON array, and unknown fields are ignored.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/** Notification: a group's roles (their order) changed. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DispatchRoleHierarchy {
    @JsonProperty("gid")
    private long gid;
    /**
     * Null when the notification has no roles field, since no initial list is set.
     */
    @JsonProperty("roles")
    private List<RoleInfo> roleInfoList;

    public DispatchRoleHierarchy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getGid() {
        return gid;
    }

    public List<RoleInfo> getRoleInfoList() {
        return roleInfoList;
    }
}
