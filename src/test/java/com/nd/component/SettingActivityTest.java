/*
 * Opens the settings page by its cmp url. One test finds the config rows by their texts and clicks
 * "启动性能" through the clickable view that holds it, which is expected to open the performance list.
 * The other, with a signed-in user, clicks the first child of the footer and expects no current
 * user and the guide screen.
 */
package com.nd.component;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hy.up91.android.edu.view.user.GuideActivity;
import com.nd.component.Setting.SettingActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The settings list of the main component: rows from setting.json open their pages; the logout button signs out. */
@RunWith(AppTestRunner.class)
public class SettingActivityTest {

    static final String SETTING = "cmp://com.nd.smartcan.appfactory.demo.main_component/setting";

    @Test
    public void rowOfTheSettingConfigOpensItsPage() {
        // This test opens the settings page without signing in.
        Activity home = App.start();
        AppFactory.instance().goPage(home, SETTING);
        Activity setting = App.follow(home);
        assertEquals(SettingActivity.class, setting.getClass());
        // Collected from the whole decor view, so rows, title and footer all count.
        String texts = App.texts(setting.getWindow().getDecorView());
        assertTrue(texts, texts.contains("设置|") && texts.contains("标签管理|") && texts.contains("启动性能|"));

        // clickText's result is ignored. If nothing is clicked, the follow assertion below fails
        // instead.
        clickText(setting.getWindow().getDecorView(), "启动性能");
        assertEquals(ShowPerformListActivity.class, App.follow(setting).getClass());
    }

    @Test
    public void logoutButtonSignsOut() {
        MainContainerActivity main = MainContainerTest.signedInHome();
        AppFactory.instance().goPage(main, SETTING);
        Activity setting = App.follow(main);
        // The logout button is taken to be the first child of footer_layout.
        Button logout = (Button) ((ViewGroup) setting.findViewById(R.id.footer_layout)).getChildAt(0);
        logout.performClick();
        assertNull(UCManager.getInstance().getCurrentUser());
        assertEquals(GuideActivity.class, App.follow(setting).getClass());
    }

    /** Clicks the clickable view that holds the text. */
    private static boolean clickText(View v, String text) {
        // contentEquals compares the characters of any CharSequence, styled text included. A
        // TextView whose text only contains the string does not match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            // Walks up from the TextView itself to its first clickable ancestor. A parent that is
            // not a View, such as the window root, ends the walk.
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.isClickable()) {
                    return p.performClick();
                }
            }
        }
        // Depth-first in child order, and the first successful click wins. A matching TextView
        // with no clickable ancestor falls through here.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Nothing matched below v, or the match had no clickable ancestor.
        return false;
    }
}
