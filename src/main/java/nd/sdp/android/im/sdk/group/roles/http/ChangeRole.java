/*
 * Holds one entry of the change_roles list of a role-permission notification; only role_id is
 * read, and other JSON fields are ignored.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/** A role whose permissions changed. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChangeRole {
    @JsonProperty("role_id")
    private int roleID;

    public ChangeRole() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getRoleID() {
        return roleID;
    }
}
