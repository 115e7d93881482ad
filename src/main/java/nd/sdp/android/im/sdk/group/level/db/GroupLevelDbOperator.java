/*
 * Singleton that reads, writes and clears stored group levels. Each call opens the contact
 * database through ContactDbUtil with the given Context.
 */
package nd.sdp.android.im.sdk.group.level.db;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

/** The stored group levels. A database failure is logged: a read then gives null. */
public enum GroupLevelDbOperator {
    INSTANCE;

    GroupLevelDbOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Looks up by the level-id primary key, so a levelId of 3 finds the row whose _level_id is 3.
     */
    public GroupLevelInfo getGroupLevelInfo(Context context, int levelId) {
        try {
            return ContactDbUtil.createDbUtil(context).findById(GroupLevelInfo.class, levelId);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Inserts a new row or overwrites the one with the same level id. A failure is only printed,
     * so the caller cannot tell the write was lost.
     */
    public void saveOrUpdateLevelInfo(Context context, GroupLevelInfo info) {
        try {
            ContactDbUtil.createDbUtil(context).saveOrUpdate(info);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the whole level table. On failure the rows stay and only a stack trace is printed.
     */
    public void deleteAll(Context context) {
        try {
            ContactDbUtil.createDbUtil(context).deleteAll(GroupLevelInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
