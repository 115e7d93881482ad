/*
 * Calls JS bridge modules through SystemEventCom as a native page does, and checks the JS
 * notification receiver. The call helper passes a NativeContext whose listener writes the result,
 * or "fail " plus the error, into a one-slot array, and returns that array's value right after
 * invokeJsMethod, so it sees only answers given during the call. The tests cover a module a
 * component registers after start, module aliases and an unknown module, and a broadcast that must
 * launch the app while its process is in the background.
 */
package com.nd.smartcan.appfactory;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.android.react.wrapper.NativeContext;
import com.nd.smartcan.appfactory.defaultfactorybusiness.SystemEventCom;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.js.AppFactoryJsNotificationBroadcastReceiver;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The JS bridge's modules (the factory's own and those components register) and the JS notification receiver. */
@RunWith(AppTestRunner.class)
public class JsBridgeTest {

    @Test
    public void moduleRegisteredByAComponentAnswersThroughTheBridge() {
        App.start();
        final SystemEventCom bridge = (SystemEventCom) AppFactory.instance().getComponent(SystemEventCom.ID);
        // The module appears only once its component has registered it, so the test polls instead
        // of looking it up once.
        App.waitFor("uc's sdp.network module", () -> bridge.getJsModule("sdp.network") != null);
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // NetworkInfo has no public setter for the type name, so the private field is set by
        // reflection.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // The module answers "WiFi" for this network, not the raw type name "WIFI".
        assertEquals("WiFi", call(bridge, "sdp.network", "getStatus"));
    }

    @Test
    public void factoryModulesAnswerUnderEachOfTheirNamesAndUnknownMethodsFail() {
        App.start();
        SystemEventCom bridge = (SystemEventCom) AppFactory.instance().getComponent(SystemEventCom.ID);
        assertEquals("fail ", call(bridge, "FileReader", "read")); // FileReader's own answer to a call without a path
        assertNotNull(bridge.getJsModule("webcontainer"));
        // assertSame shows the name with the sdp. prefix maps to the same module object, not a
        // second instance.
        assertSame(bridge.getJsModule("webcontainer"), bridge.getJsModule("sdp.webcontainer"));
        // An unknown module fails with "no method" and the module.method pair, so a misspelt
        // module name cannot pass unnoticed.
        assertEquals("fail no method nothing.getStatus", call(bridge, "nothing", "getStatus"));
    }

    /** Calls a module method through the bridge as a native page does; the answer, or "fail " and the error. */
    private static String call(SystemEventCom bridge, String module, String method) {
        // A one-element array because the anonymous listener can only write to effectively final
        // locals; it stays null if no callback ran during the call.
        final String[] answer = new String[1];
        bridge.invokeJsMethod(new NativeContext(RuntimeEnvironment.getApplication(), null, new NativeContext.ResultListener() {
            @Override
            public void onSuccess(String result) {
                answer[0] = result;
            }

            @Override
            public void onFail(String error) {
                answer[0] = "fail " + error;
            }

            // Notifications are ignored; only the final answer counts.
            @Override
            public void onNotify(String data) {
            }
        }), module, method, new JSONObject());
        // Null if the module answers later on another thread, since the helper does not wait.
        return answer[0];
    }

    @Test
    public void notificationBroadcastStartsTheAppWhenItIsInTheBackground() {
        App.start();
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo();
        p.processName = app.getPackageName();
        // Marks the app's only listed process as running in the background before the broadcast.
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
        app.sendBroadcast(new Intent(app, AppFactoryJsNotificationBroadcastReceiver.class));
        final Intent[] started = new Intent[1];
        // The assignment inside the lambda keeps the intent the poll found, since
        // getNextStartedActivity takes it off the queue.
        App.waitFor("the app started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LauncherActivity.class.getName(), started[0].getComponent().getClassName());
    }
}
