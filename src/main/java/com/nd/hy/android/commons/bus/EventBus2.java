/*
 * Receivers are kept per event name as (weak target, method) pairs that register finds by
 * reflection. Every post overload funnels into dispatch, which runs deliver on the main thread:
 * directly when already there, otherwise through a main-looper Handler made on first use. deliver
 * copies the receiver list under its lock and invokes outside it, so receivers may register or
 * unregister while handling an event. Sticky events sit in a second map of the last data per name
 * and are replayed only to the target being registered. NO_DATA marks a post without data, which
 * is distinct from posting null.
 */
package com.nd.hy.android.commons.bus;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Process-wide bus of named events. Receivers are objects with methods marked
 * {@link ReceiveEvents}; they are registered by the hermes base screens. Events are delivered on
 * the main thread, to the receiving methods that take the posted data. A sticky event is kept and delivered again to each receiver registered later,
 * until it is removed.
 */
public final class EventBus2 {

    private static final Object NO_DATA = new Object();
    /**
     * Guarded by synchronized(receivers). register never checks for an existing entry, so
     * registering the same object twice delivers each event to it twice.
     */
    private static final Map<String, List<Receiver>> receivers = new HashMap<String, List<Receiver>>();
    /**
     * A value may be NO_DATA or null; register uses containsKey, so a sticky null still counts as
     * present.
     */
    private static final Map<String, Object> stickyEvents = new HashMap<String, Object>();
    private static Handler mainHandler;

    private EventBus2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static final class Receiver {
        /**
         * Held weakly so registration does not keep a screen alive. invoke skips a cleared target,
         * and unregister removes it.
         */
        final WeakReference<Object> target;
        final Method method;

        Receiver(Object target, Method method) {
            this.target = new WeakReference<Object>(target);
            this.method = method;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        void invoke(String name, Object data) {
            Object t = target.get();
            if (t == null) {
                return;
            }
            Class<?>[] types = method.getParameterTypes();
            // Filters receivers sharing one name by their last parameter type, boxed. If one
            // receiver of "x" takes a String and another an Integer, post("x", 5) reaches only the
            // Integer receiver. Null data and no-data posts pass every receiver.
            if (types.length > 0 && data != NO_DATA && data != null
                    && !box(types[types.length - 1]).isInstance(data)) {
                // This receiver takes another kind of data under the same event name.
                return;
            }
            Object[] args;
            // Arguments take one of three shapes: none, (data), or (name, data). For a no-data
            // post the data parameter gets its zero value, for example 0 for int and null for an
            // object.
            if (types.length == 0) {
                args = new Object[0];
            } else if (types.length == 1) {
                args = new Object[]{data == NO_DATA ? defaultValue(types[0]) : data};
            } else {
                args = new Object[]{name, data == NO_DATA ? defaultValue(types[1]) : data};
            }
            try {
                method.invoke(t, args);
            } catch (Exception e) {
                // The exception propagates out of deliver, so the remaining receivers in that
                // delivery are not called.
                throw new RuntimeException("event " + name + " failed in " + method, e);
            }
        }
    }

    /**
     * isInstance needs the wrapper class of a primitive parameter. Short is the only primitive
     * left for the final return.
     */
    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        }
        if (type == long.class) {
            return Long.class;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        if (type == float.class) {
            return Float.class;
        }
        if (type == double.class) {
            return Double.class;
        }
        if (type == char.class) {
            return Character.class;
        }
        if (type == byte.class) {
            return Byte.class;
        }
        return Short.class;
    }

    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive()) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return (char) 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        // int falls through to here and is returned as an Integer 0.
        return 0;
    }

    /**
     * Synchronized so that concurrent first posts from background threads create only one Handler.
     */
    private static synchronized Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Registers every method of target (and its superclasses) marked {@link ReceiveEvents}, then
     * delivers the sticky events it listens to.
     */
    public static void register(Object target) {
        List<String> names = new ArrayList<String>();
        synchronized (receivers) {
            // Walks superclasses up to Object or the first android.* class, so framework classes
            // are never scanned or made accessible.
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                if (c.getName().startsWith("android.")) {
                    break;
                }
                for (Method m : c.getDeclaredMethods()) {
                    ReceiveEvents ann = m.getAnnotation(ReceiveEvents.class);
                    if (ann == null) {
                        continue;
                    }
                    m.setAccessible(true);
                    for (String name : ann.name()) {
                        List<Receiver> list = receivers.get(name);
                        if (list == null) {
                            list = new ArrayList<Receiver>();
                            receivers.put(name, list);
                        }
                        list.add(new Receiver(target, m));
                        // Names are kept once each, so a sticky event is replayed once per
                        // receiving method even when several methods listen to the same name.
                        if (!names.contains(name)) {
                            names.add(name);
                        }
                    }
                }
            }
        }
        // Replay happens after the lock is released and calls deliver directly, not dispatch, so
        // it runs on whatever thread called register.
        for (String name : names) {
            Object data;
            synchronized (stickyEvents) {
                if (!stickyEvents.containsKey(name)) {
                    continue;
                }
                data = stickyEvents.get(name);
            }
            // onlyTarget limits the replay to the new target; earlier receivers do not get the
            // sticky event again.
            deliver(name, data, target);
        }
    }

    public static void unregister(Object target) {
        synchronized (receivers) {
            for (List<Receiver> list : receivers.values()) {
                for (Iterator<Receiver> it = list.iterator(); it.hasNext(); ) {
                    Object t = it.next().target.get();
                    // Also prunes receivers whose target was collected; lists left empty stay in
                    // the map.
                    if (t == null || t == target) {
                        it.remove();
                    }
                }
            }
        }
    }

    public static void post(String name) {
        dispatch(name, NO_DATA);
    }

    public static void post(String name, Object data) {
        dispatch(name, data);
    }

    /**
     * Java resolves a call with one String to post(String) and with two Strings to post(String,
     * Object), where the second string becomes data. This overload is reached only with three or
     * more names or an array; the same holds for postEvent.
     */
    public static void post(String... names) {
        postEvent(names);
    }

    public static void postEvent(String... names) {
        for (String name : names) {
            dispatch(name, NO_DATA);
        }
    }

    public static void postEvent(String name, Object data) {
        dispatch(name, data);
    }

    public static void postEvents(String... names) {
        postEvent(names);
    }

    public static void sendEvent(String name) {
        dispatch(name, NO_DATA);
    }

    public static void sendEvent(String name, Object data) {
        dispatch(name, data);
    }

    /**
     * Posts a sticky event: it is delivered now and to receivers registered later.
     */
    public static void put(String name, Object data) {
        synchronized (stickyEvents) {
            // Replaces any earlier data of this name; the event is then dispatched like a normal
            // post.
            stickyEvents.put(name, data);
        }
        dispatch(name, data);
    }

    public static void postSticky(String name) {
        // Stores NO_DATA, so later receivers get it as an event without data.
        put(name, NO_DATA);
    }

    public static void postSticky(String name, Object data) {
        put(name, data);
    }

    /**
     * Only stops future replay; a delivery already queued on the Handler still arrives.
     */
    public static void removeSticky(String... names) {
        synchronized (stickyEvents) {
            for (String name : names) {
                stickyEvents.remove(name);
            }
        }
    }

    /**
     * Drops the sticky events of the given names; with no name given, all of them.
     */
    public static void clearEvents(String... names) {
        synchronized (stickyEvents) {
            // names is null only when a null array is passed explicitly; both that and an empty
            // call clear every sticky event.
            if (names == null || names.length == 0) {
                stickyEvents.clear();
            } else {
                for (String name : names) {
                    stickyEvents.remove(name);
                }
            }
        }
    }

    private static void dispatch(final String name, final Object data) {
        // On the main thread delivery is synchronous, so the post has reached every receiver when
        // it returns. From other threads it is queued and returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(name, data, null);
        } else {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    deliver(name, data, null);
                }
            });
        }
    }

    private static void deliver(String name, Object data, Object onlyTarget) {
        List<Receiver> copy;
        synchronized (receivers) {
            List<Receiver> list = receivers.get(name);
            if (list == null) {
                return;
            }
            // Iterating a copy lets receivers register or unregister during delivery without a
            // ConcurrentModificationException. Receivers added meanwhile miss this event.
            copy = new ArrayList<Receiver>(list);
        }
        for (Receiver r : copy) {
            // A null onlyTarget means a normal post to every receiver; otherwise only that
            // object's receivers are called, as in sticky replay.
            if (onlyTarget == null || r.target.get() == onlyTarget) {
                r.invoke(name, data);
            }
        }
    }
}
