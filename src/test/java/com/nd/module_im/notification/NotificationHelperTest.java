/*
 * Checks the status-bar notifications posted once alice is signed in. App.deliver puts a message
 * from 2002 into her session, and each test polls Robolectric's shadow notification manager, since
 * delivery runs in the background. One test writes a notify mode into her per-user preferences
 * before delivering. Another starts the notification's content intent, then leaves and pauses the
 * chat to see the notification removed.
 */
package com.nd.module_im.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.nd.module_im.im.activity.ChatActivity;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import static com.nd.up91.p148.App.deliver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Status-bar notifications, started by the sign-in: a message for a chat that is not open posts one; reading it removes it. */
@RunWith(AppTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void messageOutsideTheOpenChatPostsANotification() throws Exception {
        Activity home = App.start();
        App.signIn("alice");
        deliver("2002", uidOfMe(), "hello alice");
        ShadowNotificationManager nm = notifications(home);
        App.waitFor("a notification", () -> !nm.getAllNotifications().isEmpty());

        List<Notification> all = nm.getAllNotifications();
        assertEquals(1, all.size());
        // The title is the sender and text joined by a full-width colon; the content text reports
        // a count of 1.
        assertEquals("2002：hello alice", shadowOf(all.get(0)).getContentTitle().toString());
        assertEquals("还有1条未读消息", shadowOf(all.get(0)).getContentText().toString());
    }

    @Test
    public void inVibrateModeTheNotificationVibrates() throws Exception {
        Activity home = App.start();
        App.signIn("alice");
        // The preferences file is named after the current URI, so writing before IM reports
        // alice's uid would go to a different file.
        App.waitFor("IM started for the user", () -> String.valueOf(uidOfMe()).equals(com.nd.module_im.IMGlobalVariable.getCurrentUri()));
        home.getSharedPreferences("im_user_settings_" + com.nd.module_im.IMGlobalVariable.getCurrentUri(), Context.MODE_PRIVATE)
                .edit().putInt("notify_mode", 1).commit();
        deliver("2002", uidOfMe(), "hello alice");
        ShadowNotificationManager nm = notifications(home);
        App.waitFor("a notification", () -> !nm.getAllNotifications().isEmpty());
        // A vibrate pattern longer than one entry shows the notification carries a vibration.
        assertTrue(nm.getAllNotifications().get(0).vibrate.length > 1);
    }

    @Test
    public void tappingTheNotificationOpensTheChatWhichReadsItAndRemovesIt() throws Exception {
        Activity home = App.start();
        App.signIn("alice");
        deliver("2002", uidOfMe(), "hello alice");
        ShadowNotificationManager nm = notifications(home);
        App.waitFor("a notification", () -> !nm.getAllNotifications().isEmpty());

        // getSavedIntent gives the intent inside the PendingIntent, which App.open then starts as
        // a tap would.
        Intent tap = shadowOf(nm.getAllNotifications().get(0).contentIntent).getSavedIntent();
        Activity chat = App.open(tap);
        assertEquals(ChatActivity.class, chat.getClass());
        App.waitForText(chat, "hello alice");
        chat.onBackPressed(); // leaving the chat marks it read
        // The chat is driven through onPause explicitly, so its pause-time work runs before the
        // wait.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(chat);
        App.waitFor("the notification removed", () -> nm.getAllNotifications().isEmpty());
    }

    /** Signs out as the app does: the helper stops, and the next sign-in starts it afresh. */
    @After
    public void signOut() {
        App.signOutNow();
    }

    private static long uidOfMe() {
        return com.nd.smartcan.accountclient.UCManager.getInstance().getCurrentUserId();
    }

    private static ShadowNotificationManager notifications(Activity a) {
        return shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
