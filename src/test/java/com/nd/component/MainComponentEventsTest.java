/*
 * Triggers two MainComponent events on a signed-in tab home. The version test first PUTs a
 * NO_NEW_VERSION answer at the update path on the server named by appfactory.server. It then
 * triggers check_new_version with the show-message flag and waits for a toast whose text is the
 * "latest version" string. The exit test triggers event_exit_application and checks that the home
 * is finishing.
 */
package com.nd.component;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** MainComponent's events: check for a new version, exit the application. */
@RunWith(AppTestRunner.class)
public class MainComponentEventsTest {

    @Test
    public void checkNewVersionEventAsksTheUpdateServerAndTellsTheAnswer() throws InterruptedException, IOException {
        // Stored before signedInHome, so the answer is already on the server when the tab home
        // opens and when the event below asks.
        put("/svc03/v0.5/manage/com.nd.up91.p148/preproduction/0", "{\"code\":\"NO_NEW_VERSION\",\"msg\":\"latest\"}");
        MainContainerActivity main = MainContainerTest.signedInHome();
        MapScriptable m = new MapScriptable();
        // With this flag set, the answer is expected to surface as the toast the test waits for.
        m.put("key_check_new_version_show_message", true);
        AppFactory.instance().triggerEvent(main, "cmp://com.nd.smartcan.appfactory.demo.main_component/check_new_version", m);
        // Polls until any toast exists. The next line then compares the latest one's text.
        App.waitFor("a toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.common_update_check_update_error_latest_version), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Stores a document on the stand-in server the app was started with (the property appfactory.server; App.http may
     * reach another server when it is first called inside the test's sandbox).
     */
    private static void put(String path, String json) throws IOException {
        // The URL is the property's value followed by the path. If the property is unset,
        // getProperty gives null, the URL starts with "null" and the URL constructor throws
        // MalformedURLException, which is an IOException.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("appfactory.server") + path).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        // try-with-resources closes the body stream before getResponseCode reads the answer.
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the calling test here.
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void exitEventFinishesTheTabHome() {
        MainContainerActivity main = MainContainerTest.signedInHome();
        AppFactory.instance().triggerEvent(main, "event_exit_application", new MapScriptable());
        // One idle pass before checking, so the event's handling has run.
        App.idle();
        assertTrue(main.isFinishing());
    }
}
