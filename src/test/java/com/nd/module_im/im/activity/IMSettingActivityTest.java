/*
 * Opens the IM settings from the app's settings screen. It checks that the group recommend switch
 * shows the per-user recommend_setting stored on the server and saves a change back to it.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.support.v7.widget.SwitchCompat;
import android.widget.ImageButton;

import com.nd.module_im.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The settings screen's "common settings" row opens the IM settings (page cmp://com.nd.social.im/setting). */
@RunWith(AppTestRunner.class)
public class IMSettingActivityTest {

    @Test
    public void groupRecommendSwitchShowsAndSavesTheStoredSetting() {
        Activity home = App.startWithIm("alice");
        String setting = "/svc22/v0.1/api/users/" + App.uidOf("alice") + "/recommend_setting";
        // Seeds the stored value as enabled, so the switch must come up checked.
        App.http("PUT", setting, "{\"enable\":true}");
        AppFactory.instance().goPage(home, "cmp://com.nd.social.appsetting/appsetting");
        Activity settings = App.follow(home);
        App.click(settings, "通用设置");
        Activity im = App.follow(settings);
        assertEquals(IMSettingActivity.class, im.getClass());
        SwitchCompat recommend = (SwitchCompat) im.findViewById(R.id.sw_group_recommend);
        App.waitFor("the stored setting on the switch", recommend::isChecked);

        // One click toggles the switch; the test waits first for the server to hold false, then
        // for the switch itself to read off.
        recommend.performClick();
        App.waitFor("the server to store the change", () -> App.http("GET", setting, null).contains("\"enable\":false"));
        App.waitFor("the switch off", () -> !recommend.isChecked());
        App.first(im.findViewById(R.id.toolbar), ImageButton.class).performClick(); // the up arrow leaves
        // isFinishing shows that the up arrow finished the IM settings activity.
        assertTrue(im.isFinishing());
    }
}
