/*
 * Maps notification commands to processor classes and builds a processor for each incoming
 * notification by reflection. Registrations go into a concurrent map held by one shared instance.
 * Generation looks up the message's command and calls that class's (Context, SystemMessageImpl)
 * constructor. A failed lookup or construction falls back to a BaseSysMsgProcessor, so a processor
 * is always returned.
 */
package nd.sdp.android.im.core.im.sysMsg;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

/**
 * The processors of system notifications, by command. Group and friend processors register here
 * (GroupSysMsgProcessorFactory, FriendManager).
 */
public class SysMsgProcessorFactory {
    private static final SysMsgProcessorFactory INSTANCE = new SysMsgProcessorFactory();

    private final ConcurrentHashMap<String, Class<? extends BaseSysMsgProcessor>> processors = new ConcurrentHashMap<>();

    public SysMsgProcessorFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SysMsgProcessorFactory getInstance() {
        return INSTANCE;
    }

    public void registerProcessor(String command, Class<? extends BaseSysMsgProcessor> processorClass) {
        if (command != null && processorClass != null) {
            // A later registration for the same command replaces the earlier class; a null command
            // or class is ignored.
            processors.put(command, processorClass);
        }
    }

    /** The processor for the notification's command, or a plain one that only keeps it. */
    public ISysMsgProcessor generateProcessor(Context context, SystemMessageImpl message) {
        Class<? extends BaseSysMsgProcessor> cls = message == null ? null : processors.get(message.getCommand());
        if (cls != null) {
            try {
                // The class needs a public constructor taking exactly (Context,
                // SystemMessageImpl); without one, getConstructor throws and the fallback is used.
                Constructor<? extends BaseSysMsgProcessor> ctor = cls.getConstructor(Context.class, SystemMessageImpl.class);
                return ctor.newInstance(context, message);
            } catch (Exception e) {
                // The error is only printed, and the caller still gets the base processor.
                e.printStackTrace();
            }
        }
        return new BaseSysMsgProcessor(context, message);
    }
}
