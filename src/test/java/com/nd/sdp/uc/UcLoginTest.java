package com.nd.sdp.uc;

import android.app.Activity;
import android.widget.EditText;

import com.nd.component.MainContainerActivity;
import com.nd.component.MainContainerTest;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;

/** Sign-in: the guide's sign-in button opens the uc login screen; a login makes the user current and opens the tab home. */
@RunWith(AppTestRunner.class)
public class UcLoginTest {

    /** Signs out a user left signed in by an earlier test of this JVM (the account client outlives a test). */
    @Before
    public void signedOut() {
        UCManager.getInstance().logoutForce();
    }

    @Test
    public void signInFromTheGuideOpensTheTabHomeAsThatUser() {
        Activity home = App.start();
        AppFactory.instance().goPage(home, "cmp://com.nd.sdp.uc_component/login");
        Activity guide = App.follow(home);
        guide.findViewById(com.up591.android.R.id.btn_guide_login).performClick();
        Activity login = App.follow(guide);
        assertEquals(UcLoginActivity.class, login.getClass());

        ((EditText) login.findViewById(R.id.login_account)).setText("alice");
        ((EditText) login.findViewById(R.id.etPsw)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        Activity main = App.next(login);

        assertEquals(MainContainerActivity.class, main.getClass());
        MainContainerTest.awaitUpdateCheck();
        assertEquals("alice", UCManager.getInstance().getCurrentUser().getUser().getUserName());
    }
}
