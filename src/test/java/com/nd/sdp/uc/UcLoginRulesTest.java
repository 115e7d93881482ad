/*
 * Drives the login screen through the guide page and checks that a blank password, or an account
 * of only spaces, is refused on the screen itself. loginScreen starts the app, routes to the login
 * component page, taps the guide's sign-in button and returns the activity that opens. Each test
 * then fills both fields, taps login and checks three things: no new activity followed, the latest
 * toast holds the matching message, and the account client still has no current user.
 */
package com.nd.sdp.uc;

import android.app.Activity;
import android.widget.EditText;

import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The login screen refuses an empty account or password before anything is sent. */
@RunWith(AppTestRunner.class)
public class UcLoginRulesTest {

    /**
     * Fails at once if the guide button leads anywhere but the login activity, so the field
     * lookups below never run on the wrong screen.
     */
    private static Activity loginScreen() {
        Activity home = App.start();
        AppFactory.instance().goPage(home, "cmp://com.nd.sdp.uc_component/login");
        Activity guide = App.follow(home);
        guide.findViewById(com.up591.android.R.id.btn_guide_login).performClick();
        Activity login = App.follow(guide);
        assertEquals(UcLoginActivity.class, login.getClass());
        return login;
    }

    /** Signs out a user left signed in by an earlier test of this JVM (the account client outlives a test). */
    @Before
    public void signedOut() {
        UCManager.getInstance().logoutForce();
    }

    @Test
    public void emptyPasswordIsRefused() {
        Activity login = loginScreen();
        ((EditText) login.findViewById(R.id.login_account)).setText("alice");
        ((EditText) login.findViewById(R.id.etPsw)).setText("");
        login.findViewById(R.id.btn_login).performClick();
        // App.follow returning the same activity means the click started nothing.
        assertSame(login, App.follow(login));
        // App.texts ends each text it collects with '|', so a toast holding only the message reads
        // "message|".
        assertEquals(login.getString(R.string.uc_component_login_empty_psw) + "|", App.texts(ShadowToast.getLatestToast().getView()));
        assertNull(UCManager.getInstance().getCurrentUser());
    }

    @Test
    public void emptyAccountIsRefused() {
        Activity login = loginScreen();
        ((EditText) login.findViewById(R.id.login_account)).setText("  ");
        ((EditText) login.findViewById(R.id.etPsw)).setText("secret");
        // The account is two spaces, so this passes only if the account is trimmed before the
        // empty check.
        login.findViewById(R.id.btn_login).performClick();
        assertSame(login, App.follow(login));
        assertEquals(login.getString(R.string.uc_component_login_empty_name) + "|", App.texts(ShadowToast.getLatestToast().getView()));
        assertNull(UCManager.getInstance().getCurrentUser());
    }
}
