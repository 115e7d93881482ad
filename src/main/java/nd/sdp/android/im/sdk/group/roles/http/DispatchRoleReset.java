/*
 * Jackson-bound body of a role-reset notification; it carries only the group id, so a receiver
 * learns which group is affected but nothing about its roles.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/** Notification: a group's roles were reset. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DispatchRoleReset {
    @JsonProperty("gid")
    private long gid;

    public DispatchRoleReset() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getGid() {
        return gid;
    }
}
