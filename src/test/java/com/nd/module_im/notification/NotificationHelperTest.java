package com.nd.module_im.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Status-bar notifications: a message for a chat that is not open posts one, after sign-in started the helper. */
@RunWith(AppTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void messageOutsideTheOpenChatPostsANotification() throws Exception {
        Activity home = App.start();
        long me = com.nd.module_im.im.fragment.RecentContactFragmentTest.signIn(home, "alice");
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/chat_list");
        Activity list = App.follow(home);
        com.nd.module_im.im.fragment.RecentContactFragmentTest.deliver("2002", me, "hello alice");
        NotificationManager nm = (NotificationManager) list.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        for (int i = 0; i < 100 && all.isEmpty(); i++) {
            App.idle();
            Thread.sleep(50);
            all = shadowOf(nm).getAllNotifications();
        }
        assertEquals(1, all.size());
        assertEquals("2002：hello alice", shadowOf(all.get(0)).getContentTitle().toString());
        assertEquals("还有1条未读消息", shadowOf(all.get(0)).getContentText().toString());
    }
}
