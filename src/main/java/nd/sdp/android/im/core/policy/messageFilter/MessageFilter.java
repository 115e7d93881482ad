/*
 * Keeps an ordered list of message filters for each kind of sender. A received message passes only
 * when every filter registered for its sender's kind lets it through. registerMessageFilter builds
 * the lists and isPass reads them without a lock, which works because the map is concurrent and
 * the lists are copy-on-write.
 */
package nd.sdp.android.im.core.policy.messageFilter;

import com.nd.sdp.imapp.fix.Hack;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * Filters of received messages, by the kind of sender.
 */
public enum MessageFilter {
    instance;

    private final Map<MessageEntity, List<IMessageFilter>> filters = new ConcurrentHashMap<>();

    MessageFilter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void registerMessageFilter(MessageEntity entity, IMessageFilter filter) {
        if (entity == null || filter == null) {
            return;
        }
        List<IMessageFilter> list;
        // The lock makes the get-then-put one step, so two threads registering the first filter
        // for the same kind end up sharing one list instead of one list replacing the other.
        synchronized (filters) {
            list = filters.get(entity);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                filters.put(entity, list);
            }
        }
        // A filter already in the list is not added again, so registering it twice does not make
        // it run twice.
        if (!list.contains(filter)) {
            list.add(filter);
        }
    }

    public boolean isPass(SDPMessageImpl message) {
        // A sender with no MessageEntity kind, or a kind with no filters, passes because true is
        // returned with nothing checked; otherwise the first filter that rejects stops the loop.
        MessageEntity entity = MessageEntity.getType(message.getSender());
        List<IMessageFilter> list = entity == null ? null : filters.get(entity);
        if (list != null) {
            for (IMessageFilter filter : list) {
                if (!filter.isPass(message)) {
                    return false;
                }
            }
        }
        return true;
    }
}
