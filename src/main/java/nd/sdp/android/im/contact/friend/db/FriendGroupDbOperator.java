package nd.sdp.android.im.contact.friend.db;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.model.FriendGroup;

/** My stored friend groups. */
public class FriendGroupDbOperator extends BaseDbOperator<FriendGroup> {
    public FriendGroupDbOperator(Context context) {
        super(context, FriendGroup.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
