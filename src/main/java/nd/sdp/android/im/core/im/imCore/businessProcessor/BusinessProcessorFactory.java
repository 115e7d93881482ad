package nd.sdp.android.im.core.im.imCore.businessProcessor;

import com.nd.sdp.imapp.fix.Hack;
import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

/**
 * The business processors by kind of system notification (MyGroups registers the group ones).
 */
public enum BusinessProcessorFactory {
    instance;

    private final ConcurrentHashMap<SystemNotify, IBusinessProcessor> processors = new ConcurrentHashMap<>();

    BusinessProcessorFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void registerBusinessProcessor(SystemNotify notify, IBusinessProcessor processor) {
        if (notify != null && processor != null) {
            processors.put(notify, processor);
        }
    }

    /** Passes the notification to the processor of its kind; false when there is none. */
    public boolean process(String command, JSONObject content) {
        SystemNotify notify = SystemNotify.getByCommand(command);
        IBusinessProcessor processor = notify == null ? null : processors.get(notify);
        if (processor == null) {
            return false;
        }
        processor.process(notify, content);
        return true;
    }
}
