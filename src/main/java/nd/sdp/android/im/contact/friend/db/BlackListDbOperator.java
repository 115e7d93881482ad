/*
 * Binds BaseDbOperator to BlackListEntry, so all its inherited reads and writes work on
 * BlackListEntry rows.
 */
package nd.sdp.android.im.contact.friend.db;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.model.BlackListEntry;

/** My stored blacklist. */
public class BlackListDbOperator extends BaseDbOperator<BlackListEntry> {
    public BlackListDbOperator(Context context) {
        super(context, BlackListEntry.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
