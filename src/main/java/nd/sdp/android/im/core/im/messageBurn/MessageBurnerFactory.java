/*
 * Hands out one MessageBurner for each local conversation id. The burner is created on the first
 * request and kept until clearAll, which cancels every burner's timers and then drops them all.
 */
package nd.sdp.android.im.core.im.messageBurn;

import com.nd.sdp.imapp.fix.Hack;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.sdk.im.conversation.IMessageBurner;

/** One burner a conversation. */
public enum MessageBurnerFactory {
    INSTANCE;

    private final Map<String, MessageBurner> burners = new ConcurrentHashMap<>();

    MessageBurnerFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized so that two threads asking for the same new conversation get one shared burner
     * rather than two.
     */
    public synchronized IMessageBurner getMessageBurner(ConversationImpl conversation) {
        String key = conversation.getBean().getLocalConversationId();
        MessageBurner burner = burners.get(key);
        if (burner == null) {
            burner = new MessageBurner();
            burners.put(key, burner);
        }
        return burner;
    }

    public void clearAll() {
        for (MessageBurner burner : burners.values()) {
            burner.clear();
        }
        burners.clear();
    }
}
