/*
 * Stores one role of one group as a database row keyed by "gid/roleId", keeping the role's fields
 * as one JSON string in _raw rather than as separate columns. The two-argument constructor
 * serializes a RoleInfo into that string, and getRoleInfo parses it back, so a role round-trips
 * through JSON.
 */
package nd.sdp.android.im.sdk.group.roles.db;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/** A stored role of a group (its JSON). */
@Table(name = "contact_sdk_group_role")
public class GroupRoleInfo {
    /**
     * The key is built in the constructor, e.g. gid 1001 and role 3 give "1001/3", so the primary
     * key allows at most one row per role of a group; it is supplied rather than generated, hence
     * NoAutoIncrement.
     */
    @Id
    @NoAutoIncrement
    @Column(column = "_id")
    private String id;
    @Column(column = "_gid")
    private long gid;
    @Column(column = "_role_id")
    private int roleId;
    @Column(column = "_raw")
    private String raw;

    /**
     * Leaves every field at its default: id and raw null, gid and roleId 0.
     */
    public GroupRoleInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GroupRoleInfo(long gid, RoleInfo info) {
        this.gid = gid;
        this.roleId = info.getId();
        this.id = gid + "/" + roleId;
        this.raw = ClientResourceUtils.turnObjectToJsonParams(info);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getGid() {
        return gid;
    }

    /**
     * Parses _raw again on each call and returns a new RoleInfo; a parse failure is only printed
     * and gives null, so callers must check for null.
     */
    public RoleInfo getRoleInfo() {
        try {
            return ClientResourceUtils.stringToObj(raw, RoleInfo.class);
        } catch (ResourceException e) {
            e.printStackTrace();
            return null;
        }
    }
}
