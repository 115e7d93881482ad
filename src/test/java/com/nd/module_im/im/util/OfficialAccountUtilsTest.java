/*
 * Registers official account 556 on the server, then passes a QR link naming it to QrCodePspAction
 * and follows the screens that start from there: info page, follow button, confirm dialog, chat,
 * detail menu and detail page. Each step waits for an asynchronous result before the next one
 * runs. The follow must be stored on the server before the dialog appears, and the chat opens only
 * from the dialog's positive button. The test ends by checking that the detail page's follow
 * switch is on.
 */
package com.nd.module_im.im.util;

import android.app.Activity;
import android.support.v7.widget.SwitchCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.module_im.qrcode.action.QrCodePspAction;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Following an official account takes the user into its chat, whose detail menu shows the account followed. */
@RunWith(AppTestRunner.class)
public class OfficialAccountUtilsTest {

    @Test
    public void followingAnAccountOpensItsChatWhoseDetailShowsItFollowed() {
        Activity home = App.start();
        long uid = App.signIn("alice");
        // The psp_id 556 must match the last path segment of the QR link and the id in the follow
        // lookup further down.
        App.http("PUT", "/svc24/v1.8/psps/556", "{\"psp_id\":556,\"psp_name\":\"Exam dates\",\"uri\":281474976720556,"
                + "\"conv_id\":\"9556\",\"type\":\"SUB\",\"description\":\"when and where\"}");
        new QrCodePspAction().action(home, "http://im.app.example/s/official/556");
        // peekNextStartedActivity leaves the started intent in place, so App.follow can still
        // consume it.
        App.waitFor("the info page", () -> shadowOf(home.getApplication()).peekNextStartedActivity() != null);
        Activity info = App.follow(home);
        App.waitForText(info, "Exam dates");
        info.findViewById(R.id.btn_psp_enter).performClick();
        // A non-null answer to the user's psp lookup is taken as the follow having been stored.
        App.waitFor("the follow kept", () -> App.http("GET", "/svc24/v1.8/users/" + uid + "/psps/556", null) != null);
        // The latest dialog must be a MaterialDialog and also be showing before its positive
        // button is clicked.
        App.waitFor("the offer to enter the chat", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        Activity chat = App.follow(info);
        assertEquals(ChatActivity.class, chat.getClass());
        App.waitForText(chat, "Exam dates");
        // clickMenuItem returns whether the chat handled the detail item, so false means the menu
        // lacks it.
        assertTrue(shadowOf(chat).clickMenuItem(R.id.chat_menu_detail));
        Activity detail = App.follow(chat);
        assertEquals(PspInfoActivity.class, detail.getClass());
        App.waitForText(detail, "when and where");
        assertTrue(((SwitchCompat) detail.findViewById(R.id.sw_psp_follow)).isChecked());
    }

    @After
    public void signOut() {
        App.signOutNow();
    }
}
