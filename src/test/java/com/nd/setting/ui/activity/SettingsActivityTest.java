package com.nd.setting.ui.activity;

import android.app.Activity;
import android.widget.ListView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The settings component's page cmp://com.nd.social.appsetting/appsetting and its rows. */
@RunWith(AppTestRunner.class)
public class SettingsActivityTest {

    static Activity openSettings() {
        Activity home = App.start();
        AppFactory.instance().goPage(home, "cmp://com.nd.social.appsetting/appsetting");
        return EduApp.follow(home);
    }

    @Test
    public void settingsPageShowsItsRows() {
        EduApp.signIn("erin");
        Activity settings = openSettings();
        String texts = App.texts(settings.getWindow().getDecorView());
        assertTrue(settings instanceof SettingsActivity);
        assertTrue(texts, texts.contains("设置|"));
        assertTrue(texts, texts.contains("检查更新"));
        assertTrue(texts, texts.contains("版本历史"));
        assertTrue(texts, texts.contains("退出登录"));
    }

    @Test
    public void versionHistoryRowListsTheVersions() {
        EduApp.signIn("erin");
        App.http("PUT", "/svc01/v0.1/apps/" + RuntimeEnvironment.getApplication().getPackageName() + "/versions",
                "{\"items\":[{\"version_name\":\"2.1.0\",\"version_code\":210,\"describe\":\"新增错题本\"}]}");
        Activity settings = openSettings();
        settings.findViewById(R.id.version_resume_layout).performClick();
        Activity history = EduApp.follow(settings);
        EduApp.settle();
        assertEquals(VersionResumeActivity.class, history.getClass());
        String texts = App.texts(history.findViewById(R.id.version_listview));
        assertTrue(texts, texts.contains("新增错题本"));
    }

    @Test
    public void clearCacheRowWithNothingCachedSaysCleared() {
        EduApp.signIn("erin");
        Activity settings = openSettings();
        settings.findViewById(R.id.setting_rl_clear_cache).performClick();
        EduApp.settle();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutRowSignsTheUserOutOfUcAndTheExamApp() {
        EduApp.signIn("erin");
        Activity settings = openSettings();
        assertTrue(AssistModule.INSTANCE.getUserState().getUserId() != 0);
        settings.findViewById(R.id.login_out).performClick();
        EduApp.settle();
        assertNull(UCManager.getInstance().getCurrentUser());
        assertEquals(0, AssistModule.INSTANCE.getUserState().getUserId());
    }
}
