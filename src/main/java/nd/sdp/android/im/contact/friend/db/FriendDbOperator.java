/*
 * A friend store that adds two queries: the friends of one group in _sequencer order with a total
 * count, and a lookup by conversation id.
 */
package nd.sdp.android.im.contact.friend.db;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.model.ResultGetFriends;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk.friend.Friend;

/** My stored friends. */
public class FriendDbOperator extends BaseDbOperator<Friend> {
    public FriendDbOperator(Context context) {
        super(context, Friend.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The friends of a friend group (group 0, the default one, holds the friends of no other group). */
    public ResultGetFriends get(long friendGroupId) {
        // A count of -1 makes the limit text "0,-1", which SQLite reads as no upper bound on rows.
        return get(friendGroupId, 0, -1);
    }

    public ResultGetFriends get(long friendGroupId, int start, int count) {
        try {
            String where = "_tag_id=?";
            String[] args = {String.valueOf(friendGroupId)};
            // Pages by offset and count. Start 20 and count 10 give "20,10", which returns rows 21
            // to 30 in _sequencer order.
            List<Friend> list = db().findAll(Friend.class, where, args, "_sequencer ASC", start + "," + count);
            // The total is counted separately over the same filter, so it covers the whole group,
            // not just this page.
            return new ResultGetFriends(list, (int) db().count(Friend.class, where, args));
        } catch (DbException e) {
            e.printStackTrace();
            return new ResultGetFriends(new ArrayList<Friend>(), 0);
        }
    }

    public Friend getByConvId(String convId) {
        try {
            // Returns only the first match. It returns null when nothing matches or the database
            // fails.
            return db().findFirst(Friend.class, "_conv_id=?", new String[]{convId});
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }
}
