/*
 * Signs in, raises an unauthorized notice through SecurityDelegate with a 401 ResourceException,
 * and follows the activities this starts. First comes the invalid-token dialog. After its OK come
 * the guide screen, no current user and a finishing tab home.
 */
package com.nd.component;

import android.app.Activity;

import com.hy.up91.android.edu.view.user.GuideActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A request refused for the user's token: the invalid-token dialog; its OK signs out and opens the sign-in guide. */
@RunWith(AppTestRunner.class)
public class InvalidTokenTest {

    @Test
    public void refusedTokenShowsTheDialogWhoseOkSignsOut() {
        MainContainerActivity main = MainContainerTest.signedInHome();
        // what ClientResource does with a 401 answer
        SecurityDelegate.getInstance().notifyUnauthorized(new ResourceException(401, "token expired"));
        // The dialog is expected as the next activity started from the tab home.
        Activity dialog = App.follow(main);
        assertEquals(InvalidTokenDialogActivity.class, dialog.getClass());

        dialog.findViewById(R.id.btn_ok).performClick();
        Activity next = App.follow(dialog);

        // Checked only after following from the dialog, once the OK click has been handled.
        assertNull(UCManager.getInstance().getCurrentUser());
        assertEquals(GuideActivity.class, next.getClass());
        assertTrue(main.isFinishing());
    }
}
