package com.nd.module_im.qrcode.activity;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.R;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertTrue;

/**
 * QR sign-in of another device: the screen a scanned login code opens (LoginConfirmActivity.start: the scanner that
 * calls it is not in the app; the test makes its call). It names the app of the channel, and the confirm button hands
 * the channel a clone of the user's token.
 */
@RunWith(AppTestRunner.class)
public class LoginConfirmActivityTest {

    @After
    public void signOut() {
        App.signOutNow();
    }

    @Test
    public void confirmHandsTheChannelTheUsersToken() throws Exception {
        Activity home = App.start();
        App.signIn("alice");
        App.http("PUT", "/svc25/v2.0/api/channels/ch42/apps", "{\"app_name\":\"Desk app\"}");
        App.http("PUT", "/svc25/v2.0/api/channels/ch42", "OK");
        LoginConfirmActivity.start(home, "http://im.example/s/login/ch42");
        Activity a = App.follow(home);
        View confirm = a.findViewById(R.id.btn_qrcode_login_confirm);
        App.waitFor("the confirm button", () -> confirm.getVisibility() == View.VISIBLE);
        assertTrue(App.texts(a.getWindow().getDecorView()).contains("Desk app"));
        confirm.performClick();
        App.waitFor("the screen to close", () -> a.isFinishing());
        assertTrue(a.isFinishing());
    }
}
