/*
 * Keeps the JS bridge's table of modules by name and passes sign-in and sign-out events on to the
 * other components. onInit fills the table with three built-in modules and registers the method
 * name registerJsBridge under this component's ID for EVENT_REGISTER_JSBRIDGE, so other components
 * can add modules later. invokeJsMethod looks a module up by name and calls a matching annotated
 * method through reflection. sentLoginEvent and sentLogOutEvent walk AppFactory's component list,
 * skip this component, and log each component's failure so the loop goes on; after sign-in,
 * pending login commands run.
 */
package com.nd.smartcan.appfactory.defaultfactorybusiness;

import android.content.Context;

import com.nd.android.react.wrapper.NativeContext;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.js.FileReader;
import com.nd.smartcan.appfactory.js.Language;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.innermodule.WebContainerModule;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The factory's own component (id {@link #ID}): tells every component of a sign-in
 * (loginInEvent) or sign-out (logOutEvent), and keeps the JS bridge's modules: the factory's own
 * (FileReader, lang, webcontainer) and those components register with the event
 * {@link #EVENT_REGISTER_JSBRIDGE} (key_js_name, key_js_object).
 */
public class SystemEventCom extends ComponentBase {

    public static final String ID = "KEY_APP_FACTORY_SystemEventCom_ID";
    private static final String TAG = "SystemEventCom";
    public static final String EVENT_REGISTER_JSBRIDGE = "event_register_appfactory_jsbridge";

    /**
     * ConcurrentHashMap rejects null keys, and get(null) throws, which is why getJsModule returns
     * null for a null name before looking up. A put under an existing name replaces the earlier
     * module.
     */
    private final Map<String, IJsModule> mJsModules = new ConcurrentHashMap<>();

    public SystemEventCom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        // Each built-in module is stored under every name its getEntryName returns. A component
        // that later registers the same name replaces it.
        for (IJsModule m : new IJsModule[]{new FileReader(), new Language(), new WebContainerModule()}) {
            addJsModule(m.getEntryName(), m);
        }
        AppFactory.instance().registerEvent(getContext(), EVENT_REGISTER_JSBRIDGE, ID, "registerJsBridge", true);
    }

    /** A module answers to each of the comma-separated names it gives ("webcontainer,sdp.webcontainer"). */
    private void addJsModule(String names, IJsModule module) {
        // For "webcontainer, sdp.webcontainer" the keys are "webcontainer" and "sdp.webcontainer",
        // both mapping to the same module; trim removes the space after the comma.
        for (String name : names.split(",")) {
            mJsModules.put(name.trim(), module);
        }
    }

    @SuppressWarnings("rawtypes")
    public MapScriptable registerJsBridge(Context context, MapScriptable data) {
        // A null payload, a missing entry or a wrong type all fail the instanceof checks below,
        // because instanceof is false for null, and end in the warning.
        Object name = data == null ? null : data.get("key_js_name");
        Object module = data == null ? null : data.get("key_js_object");
        if (name instanceof String && module instanceof IJsModule) {
            addJsModule((String) name, (IJsModule) module);
        } else {
            Logger.w(TAG, "not a JS module: " + name + " " + module);
        }
        return null;
    }

    public IJsModule getJsModule(String name) {
        return name == null ? null : mJsModules.get(name);
    }

    /**
     * A page's call of a module method through the bridge: a @JsMethod(sync) method answers with its
     * return value, the others answer through the context's success/fail themselves.
     */
    public void invokeJsMethod(NativeContext context, String moduleName, String methodName, JSONObject data) {
        IJsModule module = getJsModule(moduleName);
        Method method = null;
        if (module != null) {
            // getMethods also returns inherited public methods. When several annotated
            // two-parameter methods share the name, the last one found wins. Parameter types are
            // not checked, so a mismatch throws from invoke and is reported by the catch.
            for (Method m : module.getClass().getMethods()) {
                if (m.getName().equals(methodName) && m.isAnnotationPresent(JsMethod.class)
                        && m.getParameterTypes().length == 2) {
                    method = m;
                }
            }
        }
        // An unknown module and an unknown method end in the same fail message.
        if (method == null) {
            context.fail("no method " + moduleName + "." + methodName);
            return;
        }
        try {
            Object r = method.invoke(module, context, data);
            // Non-sync methods get no success call here; they must answer through the context
            // themselves.
            if (method.getAnnotation(JsMethod.class).sync()) {
                // Example: a sync method returning Integer 3 answers "3", and a null return
                // answers null.
                context.success(r == null ? null : String.valueOf(r));
            }
        } catch (Exception e) {
            Logger.e(TAG, moduleName + "." + methodName + " failed", e);
            // invoke wraps the method's own exception in InvocationTargetException, so the cause
            // is reported when there is one.
            context.fail(String.valueOf(e.getCause() != null ? e.getCause() : e));
        }
    }

    @SuppressWarnings("rawtypes")
    public void sentLoginEvent(Context context, MapScriptable data) {
        for (ComponentBase c : AppFactory.instance().getComponents()) {
            if (c == this) {
                continue;
            }
            try {
                // Each call has its own try so that one throwing component does not keep the rest
                // from the event.
                c.loginInEvent(data);
            } catch (Exception e) {
                Logger.e(TAG, "loginInEvent of " + c.getId() + " failed", e);
            }
        }
        // This runs only after every other component has received loginInEvent.
        ProtocolUtils.runPendingLoginCommand();
    }

    @SuppressWarnings("rawtypes")
    public void sentLogOutEvent(Context context, MapScriptable data) {
        // Same fan-out as sign-in, without a pending-command step.
        for (ComponentBase c : AppFactory.instance().getComponents()) {
            if (c == this) {
                continue;
            }
            try {
                c.logOutEvent(data);
            } catch (Exception e) {
                Logger.e(TAG, "logOutEvent of " + c.getId() + " failed", e);
            }
        }
    }
}
