package nd.sdp.android.im.contact.friend.db;

import android.content.Context;

import nd.sdp.android.im.contact.friend.model.FriendGroup;

/** My stored friend groups. */
public class FriendGroupDbOperator extends BaseDbOperator<FriendGroup> {
    public FriendGroupDbOperator(Context context) {
        super(context, FriendGroup.class);
    }
}
