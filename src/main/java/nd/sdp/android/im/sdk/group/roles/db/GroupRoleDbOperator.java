package nd.sdp.android.im.sdk.group.roles.db;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/** The stored roles of groups. */
public enum GroupRoleDbOperator {
    INSTANCE;

    GroupRoleDbOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GroupRoleInfo getGroupRoleInfo(Context context, long gid, int roleId) throws DbException {
        return ContactDbUtil.createDbUtil(context).findById(GroupRoleInfo.class, gid + "/" + roleId);
    }

    /** The stored roles of the group; empty when none are stored or the database cannot be read. */
    public List<RoleInfo> getRoleInfos(Context context, long gid) {
        List<RoleInfo> result = new ArrayList<>();
        try {
            for (GroupRoleInfo info : ContactDbUtil.createDbUtil(context).findAll(GroupRoleInfo.class, "_gid=?",
                    new String[]{String.valueOf(gid)}, "_role_id ASC", null)) {
                RoleInfo role = info.getRoleInfo();
                if (role != null) {
                    result.add(role);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /** Replaces the stored roles of the group, in one transaction: a reader sees the old roles or the new, never a part. */
    public void saveOrUpdateRoleInfos(Context context, long gid, List<RoleInfo> roles) throws DbException {
        ContactDbUtil db = ContactDbUtil.createDbUtil(context);
        db.getDatabase().beginTransaction();
        try {
            db.delete(GroupRoleInfo.class, "_gid=?", new String[]{String.valueOf(gid)});
            if (roles != null) {
                for (RoleInfo role : roles) {
                    db.saveOrUpdate(new GroupRoleInfo(gid, role));
                }
            }
            db.getDatabase().setTransactionSuccessful();
        } finally {
            db.getDatabase().endTransaction();
        }
    }

    public void deleteRoleInfos(Context context, long gid) throws DbException {
        ContactDbUtil.createDbUtil(context).delete(GroupRoleInfo.class, "_gid=?", new String[]{String.valueOf(gid)});
    }
}
