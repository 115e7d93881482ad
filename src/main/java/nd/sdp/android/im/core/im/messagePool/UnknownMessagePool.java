/*
 * Holds received messages for each conversation id until processMessage is called for that id.
 * addMessage appends under a lock on the map. processMessage removes the whole list under the same
 * lock and only then delivers it, outside the lock, in the order the messages were added. A
 * message added after that removal starts a new list and waits for the next call.
 */
package nd.sdp.android.im.core.im.messagePool;

import com.nd.sdp.imapp.fix.Hack;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Messages that arrived for a conversation not yet known here. They wait until the conversation has been
 * fetched (see UnknownContactProcessor), then processMessage hands them to it.
 */
public class UnknownMessagePool {
    private final Map<String, List<ISDPMessage>> pending = new ConcurrentHashMap<>();

    public UnknownMessagePool() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addMessage(String conversationId, ISDPMessage message) {
        if (conversationId == null || message == null) {
            return;
        }
        // Without this lock the get-then-put could race even on a ConcurrentHashMap, with two
        // threads each creating a list and one list being lost.
        synchronized (pending) {
            List<ISDPMessage> list = pending.get(conversationId);
            if (list == null) {
                list = new ArrayList<>();
                pending.put(conversationId, list);
            }
            list.add(message);
        }
    }

    public void processMessage(String conversationId) {
        List<ISDPMessage> list;
        synchronized (pending) {
            // Removing the list first means each message is delivered at most once. If the lookup
            // finds no ConversationImpl, the removed messages are dropped.
            list = pending.remove(conversationId);
        }
        if (list == null) {
            return;
        }
        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationId);
        if (conversation instanceof ConversationImpl) {
            for (ISDPMessage message : list) {
                ((ConversationImpl) conversation).onMessageReceived(message);
            }
        }
    }

    /**
     * Drops every waiting message without delivering it.
     */
    public void clear() {
        pending.clear();
    }
}
