package com.nd.sdp.uc;

import android.app.Activity;
import android.widget.EditText;

import com.nd.sdp.uc.ui.activity.AvatarHandlerActivity;
import com.nd.sdp.uc.ui.activity.UcModifyPasswordActivity;
import com.nd.sdp.uc.ui.activity.UcSettingAccountSecurityActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The uc component's pages after sign-in: logout ends the session (and the IM session), the account pages open. */
@RunWith(AppTestRunner.class)
public class UcComponentPagesTest {

    private Activity screen;

    /** Signs out as the app does, so the IM session of this test ends with it (the IM SDK outlives a test). */
    @After
    public void signOut() {
        AppFactory.instance().goPage(screen, "cmp://com.nd.sdp.uc_component/logout");
    }

    @Before
    public void signedIn() throws InterruptedException {
        UCManager.getInstance().logoutForce();
        Activity home = App.start();
        AppFactory.instance().goPage(home, "cmp://com.nd.sdp.uc_component/login");
        Activity guide = App.follow(home);
        guide.findViewById(com.up591.android.R.id.btn_guide_login).performClick();
        screen = App.follow(guide);
        ((EditText) screen.findViewById(R.id.login_account)).setText("alice");
        ((EditText) screen.findViewById(R.id.etPsw)).setText("secret");
        screen.findViewById(R.id.btn_login).performClick();
        // the tab home opened after sign-in is another part's screen: drop it, stay on the login screen
        for (int i = 0; i < 200 && shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null; i++) {
            App.idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < 100 && _IMManager.instance.getIMConnectStatus() != IMConnectionStatus.CONNECT; i++) {
            Thread.sleep(20);
        }
    }

    private Class<?> open(String page) {
        AppFactory.instance().goPage(screen, "cmp://com.nd.sdp.uc_component/" + page);
        return App.follow(screen).getClass();
    }

    @Test
    public void logoutEndsTheUserAndTheImSession() throws InterruptedException {
        AppFactory.instance().goPage(screen, "cmp://com.nd.sdp.uc_component/logout");
        App.idle();
        assertNull(UCManager.getInstance().getCurrentUser());
        for (int i = 0; i < 100 && _IMManager.instance.getIMConnectStatus() == IMConnectionStatus.CONNECT; i++) {
            Thread.sleep(20);
        }
        assertNotEquals(IMConnectionStatus.CONNECT, _IMManager.instance.getIMConnectStatus());
    }

    @Test
    public void avatarPageOpensTheAvatarScreen() {
        assertEquals(AvatarHandlerActivity.class, open("avatar"));
    }

    @Test
    public void modifyPasswordPageOpensThePasswordScreen() {
        assertEquals(UcModifyPasswordActivity.class, open("modify_password"));
    }

    @Test
    public void accountSecurityPageOpensTheSecurityScreen() {
        assertEquals(UcSettingAccountSecurityActivity.class, open("account_security"));
    }
}
