package nd.sdp.android.im.contact.friend.db;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

/** The stored friend requests I received. */
public class FriendRequestsDbOperator extends BaseDbOperator<FriendRequest> {
    public FriendRequestsDbOperator(Context context) {
        super(context, FriendRequest.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** A page of requests, the latest first; count -1 means all from offset. */
    public List<FriendRequest> get(int offset, int count) {
        try {
            return db().findAll(FriendRequest.class, null, null, "_create_time DESC", offset + "," + count);
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
