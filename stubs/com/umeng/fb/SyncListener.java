// Stand-in for the Umeng feedback SDK (com.umeng.fb, vendor jar, not served by any registry): called members only.
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

/** Told which user replies were sent and which developer replies came in. */
public interface SyncListener {
    void onSendUserReply(List<Reply> replyList);

    void onReceiveDevReply(List<Reply> replyList);
}
