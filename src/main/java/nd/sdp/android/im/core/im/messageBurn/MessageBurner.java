package nd.sdp.android.im.core.im.messageBurn;

import android.os.Handler;
import android.os.Looper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.sdk.im.conversation.IMessageBurner;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The burning messages of one conversation: each is deleted from the conversation when its time is up.
 */
public class MessageBurner implements IMessageBurner {
    private final ConversationImpl conversation;
    private final Map<String, ISDPMessage> burning = new ConcurrentHashMap<>();
    private final Map<String, Runnable> timers = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MessageBurner(ConversationImpl conversation) {
        this.conversation = conversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<ISDPMessage> getBurningMessage() {
        return new ArrayList<>(burning.values());
    }

    @Override
    public void startBurn(final ISDPMessage message, int seconds) {
        if (message == null || !message.isBurn() || burning.containsKey(message.getLocalMsgID())) {
            return;
        }
        burning.put(message.getLocalMsgID(), message);
        Runnable timer = new Runnable() {
            @Override
            public void run() {
                if (burning.remove(message.getLocalMsgID()) != null) {
                    timers.remove(message.getLocalMsgID());
                    conversation.deleteMessage(message);
                }
            }
        };
        timers.put(message.getLocalMsgID(), timer);
        handler.postDelayed(timer, Math.max(1, seconds) * 1000L);
    }

    public void remove(String localMsgId) {
        if (localMsgId == null) {
            return;
        }
        burning.remove(localMsgId);
        Runnable timer = timers.remove(localMsgId);
        if (timer != null) {
            handler.removeCallbacks(timer);
        }
    }

    public void clear() {
        for (Runnable timer : timers.values()) {
            handler.removeCallbacks(timer);
        }
        timers.clear();
        burning.clear();
    }
}
