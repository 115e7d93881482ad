/*
 * Uses reflection to find a public method of the target that takes a context and a JSONObject,
 * then calls it. The sync path calls it on the caller's thread and returns its result. The async
 * path calls it on a new thread and reports through a callback. Both paths share the lookup, and
 * failures become a null return or an onFail with a {"message": …} object instead of propagating.
 */
package com.nd.smartcan.appfactory.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IJsCallBack;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Calls a JS SDK method by name on a target object: the public method (SmcContext, JSONObject).
 */
public final class InvokeJsMethodUtils {

    private static final String TAG = "InvokeJsMethodUtils";

    private InvokeJsMethodUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Takes the first public method, inherited ones included, named methodName with two
     * parameters, a JSONObject second and a first that accepts an SmcContext. If several overloads
     * match, the winner follows the unspecified order of getMethods.
     */
    private static Method find(Object target, String methodName) {
        if (target == null || methodName == null) {
            return null;
        }
        for (Method m : target.getClass().getMethods()) {
            Class<?>[] p = m.getParameterTypes();
            if (m.getName().equals(methodName) && p.length == 2 && p[1] == JSONObject.class
                    && p[0].isAssignableFrom(SmcContext.class)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Builds the object that the async path passes to onFail; if put fails, the error is logged
     * and the object comes back without the key.
     */
    private static JSONObject error(String message) {
        JSONObject o = new JSONObject();
        try {
            o.put("message", message);
        } catch (JSONException e) {
            Logger.w(TAG, e.getMessage());
        }
        return o;
    }

    /** The method's answer, or null when there is no such method or it fails. */
    public static Object invokeMethodSync(SmcContext context, String methodName, Object target, JSONObject param) {
        Method m = find(target, methodName);
        if (m == null) {
            Logger.w(TAG, "no method " + methodName + " on " + target);
            return null;
        }
        try {
            // An exception thrown by the method itself arrives wrapped in
            // InvocationTargetException and is caught here along with access and argument errors.
            return m.invoke(target, context, param);
        } catch (Exception e) {
            Logger.e(TAG, "invoke " + methodName + " failed", e);
            return null;
        }
    }

    /** Calls the method on a background thread and answers through the callback. */
    public static void invokeMethodAsyn(final SmcContext context, final String methodName, final Object target,
                                        final JSONObject param, final IJsCallBack callBack) {
        // Each call starts its own thread, named js-invoke-<methodName>, outside any pool, and the
        // callback runs on that thread, not the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Method m = find(target, methodName);
                if (m == null) {
                    if (callBack != null) {
                        callBack.onFail(error("no method " + methodName));
                    }
                    return;
                }
                try {
                    Object r = m.invoke(target, context, param);
                    if (callBack != null) {
                        // A JSONObject result passes through and anything else is wrapped as
                        // {"result": r}. Since put with a null value removes the key, a null
                        // result gives {}.
                        callBack.onSuccess(r instanceof JSONObject ? (JSONObject) r : new JSONObject().put("result", r));
                    }
                } catch (Exception e) {
                    if (callBack != null) {
                        // The cause is preferred because invoke wraps the method's own exception.
                        // For example, an IllegalStateException thrown inside the method is
                        // reported by its own toString, not as InvocationTargetException.
                        callBack.onFail(error(String.valueOf(e.getCause() != null ? e.getCause() : e)));
                    }
                }
            }
        }, "js-invoke-" + methodName).start();
    }
}
