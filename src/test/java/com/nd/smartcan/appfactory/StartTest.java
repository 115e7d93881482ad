/*
 * Follows the app from its launch. App.start builds the launcher Activity and follows the screens
 * it starts, which must end on the home Activity with three tabs and the main fragment.
 * Config.init must read a JSON settings file written into the app's files folder. A page URI must
 * open the Activity its component maps it to, and a registered event must run its handler and open
 * that handler's screen. The routing tests check the result of App.follow to see which screen
 * opened.
 */
package com.nd.smartcan.appfactory;

import android.app.Activity;
import android.content.Context;
import android.widget.RadioGroup;

import com.hy.up91.android.edu.view.activity.HomeActivty;
import com.hy.up91.android.edu.view.fragment.MainFragment;
import com.hy.up91.android.edu.view.user.GuideActivity;
import com.nd.component.devtool.DevToolActivity;
import com.nd.smartcan.appfactory.demo.Config;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;
import com.up591.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: the manifest's application builds the framework, the launcher page opens, pages and events route. */
@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void appStartsFromItsManifestAndShowsTheHomeTabs() {
        Activity home = App.start();
        assertEquals(HomeActivty.class, home.getClass());
        // The tab bar is looked up by its id in the home layout, and each of its children counts
        // as one tab.
        RadioGroup tabs = (RadioGroup) home.findViewById(R.id.rg_home_tabs);
        assertEquals(3, tabs.getChildCount());
        assertTrue(((HomeActivty) home).getSupportFragmentManager().findFragmentByTag("main") instanceof MainFragment);
    }

    @Test
    public void examSettingsFileInTheAppsFilesFolderIsRead() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The file has to exist before Config.init runs, because init reads it. Its RAW_API key
        // becomes the static Config.RAW_API.
        Files.write(new File(app.getFilesDir(), "91upConfig.json").toPath(),
                "{\"RAW_API\":\"http://openapi.edu-app2.example\"}".getBytes(StandardCharsets.UTF_8));
        Config.init(app);
        assertEquals("http://openapi.edu-app2.example", Config.RAW_API);
    }

    @Test
    public void pageUriOpensTheActivityItsComponentNames() {
        Activity home = App.start();
        // The cmp URI names a component and a page, and goPage only asks for the Activity;
        // App.follow then starts it.
        AppFactory.instance().goPage(home, "cmp://com.nd.sdp.ele.bk101/login_guide");
        assertEquals(GuideActivity.class, App.follow(home).getClass());
    }

    @Test
    public void eventReachesTheHandlerItsComponentRegistered() {
        Activity home = App.start();
        // A true result shows that a handler took the event. That handler asks for the devtool
        // screen, which App.follow then starts.
        boolean handled = AppFactory.instance().triggerEvent(home, "event_open_devtool", new MapScriptable());
        assertTrue(handled);
        assertEquals(DevToolActivity.class, App.follow(home).getClass());
    }
}
