/*
 * Reaches the chat file list the way a user does: sign in, open chat_list, have a contact's
 * message delivered so a recent-contact row appears, tap it, choose the chat's detail menu item,
 * then tap the files entry. The list comes from svc17's users/<contact>/files. A seeded list shows
 * its rows, an empty items array shows the empty note, and a contact with nothing seeded ends with
 * the server's reason in a toast and the empty note still gone. openFiles repeats that path for
 * the last two tests.
 */
package com.nd.module_im.chatfilelist;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.im.activity.FriendDetailActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat's file list: the chat's detail menu opens the friend page, whose "files" entry lists the files the server has. */
@RunWith(AppTestRunner.class)
public class ChatFileListActivityTest {

    @Test
    public void detailMenuThenFilesListsTheServersFiles() throws Exception {
        Activity home = App.start();
        long me = App.signIn("alice");
        // One file, f1, of 2048 bytes is seeded for contact 2005, with a download url on the test
        // server.
        App.http("PUT", "/svc17/v0.2/users/2005/files", "{\"items\":[{\"id\":\"f1\",\"name\":\"report.pdf\",\"size\":2048,"
                + "\"md5\":\"abc\",\"url\":\"" + App.server() + "/files/f1\",\"uid\":2005,\"msg_id\":\"1\",\"updateAt\":1700000000000}]}");
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/chat_list");
        Activity list = App.follow(home);
        // The delivered message creates a row for 2005 in the recent-contact list; the wait is
        // needed because the row appears asynchronously and only then can child 0 be clicked.
        App.deliver("2005", me, "take the report");
        App.waitForText(list, "take the report");
        ((RecyclerView) list.findViewById(R.id.lv_recent_contact)).getChildAt(0).performClick();
        Activity chat = App.follow(list);

        // clickMenuItem selects the detail item as if chosen from the chat's options menu.
        shadowOf(chat).clickMenuItem(R.id.chat_menu_detail);
        Activity detail = App.next(chat);
        assertEquals(FriendDetailActivity.class, detail.getClass());
        assertTrue(App.texts(detail.getWindow().getDecorView()).contains("聊天设置|")); // the bar's title, not the app's name
        detail.findViewById(R.id.tv_chat_files).performClick();
        Activity files = App.next(detail);
        App.waitForText(files, "report.pdf");
        assertEquals(ChatFileListActivity.class, files.getClass());
        // The window's texts, separated by |, must hold the name directly followed by the size,
        // with 2048 bytes shown as 2.0K (2048 / 1024).
        assertTrue(App.texts(files.getWindow().getDecorView()).contains("|report.pdf|2.0K|"));
        // The bar's title 聊天文件 is the first text of the window.
        assertTrue(App.texts(files.getWindow().getDecorView()).startsWith("聊天文件|"));
    }

    @Test
    public void emptyListShowsTheEmptyNote() throws Exception {
        // The empty list is seeded before navigating, so the screen's first load already gets no
        // items.
        App.http("PUT", "/svc17/v0.2/users/2011/files", "{\"items\":[]}");
        Activity files = openFiles("2011");
        // The empty note becomes visible only after the load answers, so its visibility is polled.
        App.waitFor("the empty note", () -> files.findViewById(R.id.tv_file_list_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void listTheServerCannotGiveShowsTheServersReason() throws Exception {
        // Nothing is seeded for 2012, so the file request gets an error whose message the screen
        // shows as a toast.
        Activity files = openFiles("2012");
        App.waitFor("the server's reason", () -> "nothing stored here".equals(ShadowToast.getTextOfLatestToast()));
        // An error is told by toast only: unlike the empty case, the empty note stays GONE.
        assertEquals(View.GONE, files.findViewById(R.id.tv_file_list_empty).getVisibility());
    }

    /** Opens the file list of the chat with from as a user does: row, detail menu, "files". */
    private static Activity openFiles(String from) throws InterruptedException {
        Activity home = App.start();
        long me = App.signIn("alice");
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/chat_list");
        Activity list = App.follow(home);
        App.deliver(from, me, "hi from " + from);
        App.waitForText(list, "hi from " + from);
        ((RecyclerView) list.findViewById(R.id.lv_recent_contact)).getChildAt(0).performClick();
        Activity chat = App.follow(list);
        shadowOf(chat).clickMenuItem(R.id.chat_menu_detail);
        Activity detail = App.next(chat);
        detail.findViewById(R.id.tv_chat_files).performClick();
        // This returns the file list screen without waiting for its content; the callers do the
        // waiting.
        return App.next(detail);
    }
}
