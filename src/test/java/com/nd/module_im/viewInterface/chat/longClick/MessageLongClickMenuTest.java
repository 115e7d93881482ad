/*
 * Opens the chat of a message delivered from user 2006 by tapping the first row of the
 * recent-contact list, then long-presses the message bubble. It checks the menu's items and clicks
 * its delete entry through the AdapterView that holds it. Afterwards the message must leave the
 * screen and the conversation must have no latest message.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.nd.module_im.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import nd.sdp.android.im.sdk._IMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The long-press menu of a message bubble: its delete item takes the message off the chat. */
@RunWith(AppTestRunner.class)
public class MessageLongClickMenuTest {

    @Test
    public void deleteFromTheLongPressMenuTakesTheMessageOffTheChat() throws Exception {
        Activity home = App.start();
        long me = App.signIn("alice");
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/chat_list");
        Activity list = App.follow(home);
        String conv = App.deliver("2006", me, "delete me");
        App.waitForText(list, "delete me");
        ((RecyclerView) list.findViewById(R.id.lv_recent_contact)).getChildAt(0).performClick();
        Activity chat = App.follow(list);
        RecyclerView messages = (RecyclerView) chat.findViewById(R.id.rv_chat_messages);

        // Child 1 of the message list is taken as the bubble of the delivered message.
        messages.getChildAt(1).performLongClick();
        App.idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The expected string pins the menu to exactly these four items, in this order.
        assertEquals("收藏|删除|更多|取消|", App.texts(menu.getWindow().getDecorView()));
        View delete = App.find(menu.getWindow().getDecorView(), "删除");
        View item = delete;
        // The loop climbs from the label to the view that is a direct child of the AdapterView.
        // performItemClick needs that row and its position, not the inner TextView.
        while (!(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        AdapterView<?> items = (AdapterView<?>) item.getParent();
        items.performItemClick(item, items.getPositionForView(item), 0);
        App.waitFor("the message gone", () -> !App.texts(chat.getWindow().getDecorView()).contains("delete me"));
        assertNull(_IMManager.instance.getConversation(conv).getLatestMessage());
    }
}
