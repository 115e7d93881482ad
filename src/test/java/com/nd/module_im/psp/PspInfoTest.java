/*
 * Tests the official-account info page, opened the way a scanned account code opens it.
 * openInfoPage signs alice in, stores an account under the given id and runs QrCodePspAction on
 * that id's address. The tests then use the follow button, the follow switch, the account's menu
 * in its chat and the history page. They check the screens and the server's follow record through
 * App.http. dialogSaying finds dialogs through ShadowDialog's latest dialog and is polled before
 * any dialog button is clicked.
 */
package com.nd.module_im.psp;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.psp.ui.activity.PspGroupSendMsgActivity;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.module_im.qrcode.action.QrCodePspAction;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The official account's info page (opened as a scanned account code opens it): unfollowing, the sent history. */
@RunWith(AppTestRunner.class)
public class PspInfoTest {

    @After
    public void signOut() {
        App.signOutNow();
    }

    /**
     * Alice's uid, set by openInfoPage; it forms the path of her follow record.
     */
    private long uid;

    @Test
    public void unfollowingAFollowedAccountTurnsTheSwitchOff() {
        Activity info = openInfoPage(555);
        Button enter = (Button) info.findViewById(R.id.btn_psp_enter);
        enter.performClick();
        // The follow record's path; the tests treat a null GET reply as no record.
        String followed = "/svc24/v1.8/users/" + uid + "/psps/555";
        App.waitFor("the follow kept", () -> App.http("GET", followed, null) != null);
        // Following offers to enter the chat; the negative button declines, which keeps the info
        // page open for the switch.
        App.waitFor("the offer to enter the chat", () -> dialogSaying(info.getString(R.string.im_psp_followed_enter_chat)));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();

        SwitchCompat sw = (SwitchCompat) info.findViewById(R.id.sw_psp_follow);
        sw.performClick();
        // Turning the switch off only asks for confirmation; the positive button is what removes
        // the follow.
        App.waitFor("the unfollow question", () -> dialogSaying(info.getString(R.string.im_psp_unfollow_confirm)));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        App.waitFor("the follow removed", () -> App.http("GET", followed, null) == null);
        App.waitFor("the follow button back", () -> info.getString(R.string.im_psp_follow).equals(enter.getText().toString()));
        assertFalse(sw.isChecked());
        App.first(info.findViewById(R.id.toolbar), ImageButton.class).performClick(); // the up arrow leaves
        assertTrue(info.isFinishing());
    }

    @Test
    public void followingAndEnteringShowsTheAccountsMenusInItsChat() {
        Activity info = openInfoPage(556);
        // The menu is stored before following, so the chat has a click item and a view item to
        // show when it opens.
        App.http("PUT", "/svc24/v1.8/psps/556/menus", "{\"items\":[{\"title\":\"Daily tip\",\"type\":\"click\",\"key\":\"tip\"},"
                + "{\"title\":\"Past papers\",\"type\":\"view\",\"url\":\"http://exam.example/papers\"}]}");
        info.findViewById(R.id.btn_psp_enter).performClick();
        App.waitFor("the offer to enter the chat", () -> dialogSaying(info.getString(R.string.im_psp_followed_enter_chat)));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Activity chat = App.follow(info);
        App.waitForText(chat, "Daily tip");
        App.waitForText(chat, "Past papers");

        // the switch shown beside the menu brings back the text input, and again the menu (each after its 200 ms slide)
        View input = chat.findViewById(R.id.rl_bottom);
        View menus = chat.findViewById(R.id.rl_psp_chat_menu);
        View sw = chat.findViewById(R.id.rl_chat_psp_switch);
        // The chat of a followed account opens on its menu, with the text input hidden.
        assertTrue(sw.isShown() && menus.isShown() && !input.isShown());
        sw.performClick();
        // One second of main-looper time covers the 200 ms slide before the visibility is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(sw.isShown() && input.isShown() && !menus.isShown());
        sw.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(menus.isShown() && !input.isShown());
    }

    @Test
    public void historyShowsWhatTheAccountSentToAllFollowers() {
        Activity info = openInfoPage(557);
        // The history is stored for conversation "9557", the conv_id openInfoPage gives account
        // 557.
        App.http("PUT", "/svc24/v1.8/conversations/9557/psp_msgs", "{\"items\":[{\"msg_id\":7,\"content\":\"Mock exam on Friday\","
                + "\"create_time\":1760000000000}]}");
        info.findViewById(R.id.tv_psp_history).performClick();
        Activity history = App.follow(info);
        assertEquals(PspGroupSendMsgActivity.class, history.getClass());
        App.waitForText(history, "Mock exam on Friday");
        // the date of create_time (2025-10-09), which the message holds as seconds in its time's high 32 bits
        assertEquals(java.text.DateFormat.getDateTimeInstance().format(new java.util.Date(1760000000000L)),
                App.texts(history.getWindow().getDecorView()).replaceAll("(?s).*\\|([^|]*)\\|Mock exam on Friday\\|.*", "$1"));
    }

    /**
     * Signs in as alice, and opens the page of the account "Exam news" (an account of its own per test: the tests of
     * a class share the servers) as its scanned code does.
     */
    private Activity openInfoPage(int id) {
        Activity home = App.start();
        uid = App.signIn("alice");
        // conv_id is "9" followed by the id, so 555 gives "9555"; the tests that put history or
        // check chats rely on this.
        App.http("PUT", "/svc24/v1.8/psps/" + id, "{\"psp_id\":" + id + ",\"psp_name\":\"Exam news\",\"uri\":281474976720" + id
                + ",\"conv_id\":\"9" + id + "\",\"type\":\"SUB\",\"description\":\"daily tips\"}");
        new QrCodePspAction().action(home, "http://im.app.example/s/official/" + id);
        // The action looks the account up before starting the page, so the test waits for an
        // activity start to be queued.
        App.waitFor("the info page", () -> Shadows.shadowOf(home.getApplication()).peekNextStartedActivity() != null);
        Activity info = App.follow(home);
        assertEquals(PspInfoActivity.class, info.getClass());
        App.waitForText(info, "Exam news");
        return info;
    }

    private static boolean dialogSaying(String text) {
        // True only while the latest dialog is a MaterialDialog that is showing and its window's
        // text contains the given text, so polling waits out the lookup.
        return ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && App.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text);
    }
}
