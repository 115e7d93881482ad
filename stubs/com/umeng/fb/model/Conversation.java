// Stand-in for the Umeng feedback SDK (com.umeng.fb, vendor jar, not served by any registry): called members only.
package com.umeng.fb.model;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's feedback conversation. The stand-in has no feedback server: sync hands the pending
 * user replies back as sent and reports no developer reply.
 */
public class Conversation {
    private final List<Reply> replies = new ArrayList<>();
    private final List<Reply> pending = new ArrayList<>();

    public void addUserReply(String content) {
        Reply reply = new Reply(content, true);
        replies.add(reply);
        pending.add(reply);
    }

    public List<Reply> getReplyList() {
        return replies;
    }

    public void sync(SyncListener listener) {
        List<Reply> sent = new ArrayList<>(pending);
        pending.clear();
        if (listener != null) {
            listener.onSendUserReply(sent);
            listener.onReceiveDevReply(new ArrayList<Reply>());
        }
    }
}
