/*
 * Keeps the burning messages of one conversation and a main-thread timer for each, both keyed by
 * local message id. remove and clear cancel any timer still posted on the main looper as they drop
 * the message.
 */
package nd.sdp.android.im.core.im.messageBurn;

import android.os.Handler;
import android.os.Looper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.im.conversation.IMessageBurner;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The burning messages of one conversation.
 */
public class MessageBurner implements IMessageBurner {
    private final Map<String, ISDPMessage> burning = new ConcurrentHashMap<>();
    private final Map<String, Runnable> timers = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MessageBurner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<ISDPMessage> getBurningMessage() {
        // Returns a copy, so callers can iterate over it while messages are being removed.
        return new ArrayList<>(burning.values());
    }

    public void remove(String localMsgId) {
        // ConcurrentHashMap does not accept null keys, so a null id returns early instead of
        // throwing.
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
