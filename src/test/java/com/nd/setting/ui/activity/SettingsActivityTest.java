/*
 * Opens the settings page by its cmp URI and exercises its rows: the labels, version history,
 * cache size and clearing, the update check and sign-out, plus the separate language page. Most
 * tests sign in through EduApp, seed server answers with App.http PUT, tap a row by view id and
 * then poll with App.waitFor for a toast, a list entry or a state change, because the work behind
 * each row finishes later. openSettings is the shared entry point. The language test also calls
 * AppFactory's private start-up steps to show the choice outlives them.
 */
package com.nd.setting.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hy.up91.android.edu.EduApp;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;
import com.up591.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The settings component's page cmp://com.nd.social.appsetting/appsetting and its rows. */
@RunWith(AppTestRunner.class)
public class SettingsActivityTest {

    /**
     * Package-private so other tests here can open the page; callers check the returned activity's
     * type themselves.
     */
    static Activity openSettings() {
        Activity home = App.start();
        AppFactory.instance().goPage(home, "cmp://com.nd.social.appsetting/appsetting");
        return EduApp.follow(home);
    }

    @Test
    public void settingsPageShowsItsRows() {
        EduApp.signIn("erin");
        Activity settings = openSettings();
        // All visible texts of the window, each ended by '|'; passing it as the assertion message
        // prints the whole screen when a label is missing.
        String texts = App.texts(settings.getWindow().getDecorView());
        assertTrue(settings instanceof SettingsActivity);
        // The trailing '|' requires a text that ends with the title, so a longer label that only
        // begins with it does not count.
        assertTrue(texts, texts.contains("设置|"));
        assertTrue(texts, texts.contains("检查更新"));
        assertTrue(texts, texts.contains("版本历史"));
        assertTrue(texts, texts.contains("退出登录"));
        assertTrue(texts, texts.contains("意见反馈"));
        // The row opens the app box, which no component of this app serves: the tap opens nothing and the settings stay.
        settings.findViewById(R.id.suggestsubitopinion_layout).performClick();
        assertSame(settings, App.follow(settings));
    }

    @Test
    public void versionHistoryRowListsTheVersions() {
        EduApp.signIn("erin");
        // The versions endpoint is keyed by the application's package name, so the seed follows
        // whatever package the test build uses.
        App.http("PUT", "/svc01/v0.1/apps/" + RuntimeEnvironment.getApplication().getPackageName() + "/versions",
                "{\"items\":[{\"version_name\":\"2.1.0\",\"version_code\":210,\"describe\":\"新增错题本\"}]}");
        Activity settings = openSettings();
        settings.findViewById(R.id.version_resume_layout).performClick();
        Activity history = EduApp.follow(settings);
        assertEquals(VersionResumeActivity.class, history.getClass());
        // Polls the list's texts because the versions arrive from the server after the activity
        // opens.
        App.waitFor("the versions", () -> App.texts(history.findViewById(R.id.version_listview)).contains("新增错题本"));
        // The list fills the screen below its toolbar.
        View list = history.findViewById(R.id.version_listview);
        // Content height minus toolbar height equals the list height only if the list takes all
        // the remaining space, with no margin or other view above or below it.
        assertEquals(history.findViewById(android.R.id.content).getHeight() - history.findViewById(R.id.toolbar).getHeight(),
                list.getHeight());
    }

    @Test
    public void clearCacheRowWithNothingCachedSaysCleared() {
        EduApp.signIn("erin");
        Activity settings = openSettings();
        // No cache files are seeded, yet the same success toast is expected, so an empty cache is
        // not an error.
        settings.findViewById(R.id.setting_rl_clear_cache).performClick();
        App.waitFor("the cleared message", () -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cacheRowShowsTheImageCacheSizeAndClearingEmptiesIt() throws Exception {
        EduApp.signIn("erin");
        // The row measures and clears this directory under the app's cache dir, as the size and
        // the exists check below show.
        File images = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        images.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(images, "cover.0"))) {
            // Exactly 3 × 1024 × 1024 zero bytes; divided by 1024 twice that is 3, shown as "3.0
            // M".
            out.write(new byte[3 * 1024 * 1024]);
        }
        Activity settings = openSettings();
        TextView size = (TextView) settings.findViewById(R.id.setting_tv_cache_size);
        // Waits for visibility because the size label is shown only after the size has been
        // computed.
        App.waitFor("cache size shown", () -> size.getVisibility() == View.VISIBLE);
        assertEquals("3.0 M", size.getText().toString());

        settings.findViewById(R.id.setting_rl_clear_cache).performClick();
        App.waitFor("cache cleared", () -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing removes the directory itself, not just its files, then hides the size label;
        // INVISIBLE keeps the label's space in the layout.
        assertFalse(images.exists());
        assertEquals(View.INVISIBLE, size.getVisibility());
    }

    @Test
    public void languagePageTellsTheUserInfoViewsTheNewLanguage() throws Exception {
        Activity home = App.start();
        List<String> received = new ArrayList<>();
        // The filter uses the user-info views' action id from that component's resources, so this
        // shows the language page reaches that component.
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getStringExtra("new_lang"));
            }
        }, new IntentFilter(String.valueOf(com.nd.sdp.userinfoview.group.R.id.uivs_lang_changed)));
        AppFactory.instance().goPage(home, "cmp://com.nd.social.appsetting/language");
        Activity language = App.follow(home);
        assertEquals(LanguageActivity.class, language.getClass());
        ListView list = (ListView) language.findViewById(R.id.lv_setting_language);
        // Once loaded, the list has three languages; tapping the third and saving is what produces
        // "en" below.
        App.waitFor("languages listed", () -> list.getChildCount() == 3);
        list.getChildAt(2).performClick();
        language.findViewById(R.id.btn_setting_language_save).performClick();
        App.waitFor("language broadcast", () -> received.contains("en"));
        // Saving also finishes the language page.
        assertTrue(language.isFinishing());

        // The choice is the app's language now and after the language and resource steps of the next start
        // (AppfactoryMock runs them by reflection), whose tab pages still find the config of an enabled language.
        assertEquals("en", AppFactory.instance().getAppLanguageType());
        // getDeclaredMethod finds these private steps and setAccessible lets them be invoked; a
        // renamed step fails here with NoSuchMethodException.
        for (String step : new String[]{"initOrRecoverAppLanguage", "initializeResource"}) {
            java.lang.reflect.Method m = AppFactory.class.getDeclaredMethod(step);
            m.setAccessible(true);
            m.invoke(AppFactory.instance());
        }
        assertEquals("en", AppFactory.instance().getAppLanguageType());
        // Signs in without the UI, so the tab home can open for a user after the language change.
        App.login("erin");
        AppFactory.instance().goPage(home, "cmp://com.nd.smartcan.appfactory.demo.main_component/main?pageid=tab");
        Activity tabs = App.follow(home);
        // Lets the tab home's update check finish before the type is checked, as the sign-in test
        // does.
        com.nd.component.MainContainerTest.awaitUpdateCheck();
        assertEquals(com.nd.component.MainContainerActivity.class, tabs.getClass());
    }

    @Test
    public void updateRowAsksTheUpdateServerAndSaysTheAppIsUpToDate() {
        EduApp.signIn("erin");
        // Seeds the update server's answer under the package name and the preproduction/0 path;
        // the code NO_NEW_VERSION is expected to end in the up-to-date toast.
        App.http("PUT", "/svc03/v0.5/manage/" + RuntimeEnvironment.getApplication().getPackageName() + "/preproduction/0",
                "{\"code\":\"NO_NEW_VERSION\",\"msg\":\"latest\"}");
        Activity settings = openSettings();
        settings.findViewById(R.id.helpupdate_layout).performClick();
        App.waitFor("the update answer", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logoutRowSignsTheUserOutOfUcAndTheExamApp() {
        EduApp.signIn("erin");
        Activity settings = openSettings();
        // Precondition: EduApp's sign-in also sets a nonzero id in the exam app's user state, so a
        // later zero shows that logout cleared it.
        assertTrue(AssistModule.INSTANCE.getUserState().getUserId() != 0);
        settings.findViewById(R.id.login_out).performClick();
        // Both sign-outs must have happened; with only one, the poll keeps going until App.waitFor
        // gives up.
        App.waitFor("the sign-out", () -> UCManager.getInstance().getCurrentUser() == null
                && AssistModule.INSTANCE.getUserState().getUserId() == 0);
    }
}
