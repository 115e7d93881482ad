package com.nd.component;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The tab home after sign-in: tabs from the page config, tab badges from MainComponent's events. */
@RunWith(AppTestRunner.class)
public class MainContainerTest {

    static final String MAIN = "cmp://com.nd.smartcan.appfactory.demo.main_component/main?pageid=tab";

    /** Signs in through the sign-in stand-in and opens the page uc opens after a login. */
    static MainContainerActivity signedInHome() {
        Activity home = App.start();
        UCManager.getInstance().login("alice", "pw", null, new LoginCallback() {
            @Override
            public void onSuccess(CurrentUser user) {
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public void onFailed(AccountException e) {
                throw new AssertionError(e);
            }
        });
        AppFactory.instance().goPage(home, MAIN);
        MainContainerActivity main = (MainContainerActivity) App.follow(home);
        // lets the tab home's own update check answer: a check left running stops every later one in this JVM
        for (int i = 0; i < 25; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            App.idle();
        }
        return main;
    }

    @Test
    public void tabHomeShowsTheTabsOfThePageConfigWithTheMyTabHosted() {
        MainContainerActivity main = signedInHome();
        assertEquals("我的|", App.texts(main.findViewById(R.id.main_foot_layout)));
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MainSelfTabActivity);
    }

    @Test
    public void newTabCountEventShowsTheBadgeOnTheMyTab() {
        MainContainerActivity main = signedInHome();
        MapScriptable m = new MapScriptable();
        m.put("new_tab_num", 3);
        AppFactory.instance().triggerEvent(main, "event_send_new_tab_count", m);
        App.idle();
        TextView badge = (TextView) main.findViewById(R.id.main_foot_count_msg);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
    }
}
