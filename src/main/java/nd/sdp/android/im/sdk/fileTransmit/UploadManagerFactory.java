/*
 * Hands out one UploadManager per conversation id, created on first request and kept afterward.
 * The method is synchronized so concurrent first requests get the same manager, and a null id is
 * treated as "".
 */
package nd.sdp.android.im.sdk.fileTransmit;

import com.nd.sdp.imapp.fix.Hack;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One upload manager a conversation. */
public enum UploadManagerFactory {
    INSTANCE;

    private final Map<String, UploadManager> managers = new ConcurrentHashMap<>();

    UploadManagerFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized UploadManager getUploadManager(String conversationId) {
        String key = conversationId == null ? "" : conversationId;
        UploadManager manager = managers.get(key);
        if (manager == null) {
            manager = new UploadManager(key);
            managers.put(key, manager);
        }
        return manager;
    }
}
