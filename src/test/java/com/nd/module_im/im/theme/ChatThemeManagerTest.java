package com.nd.module_im.im.theme;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.ColorUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import nd.sdp.android.im.sdk._IMManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The chat screen takes the theme its chat calls for: a burn-after-reading group the burn theme, others the normal one; the title and the input box read in both, the empty-chat tip in the burn one. */
@RunWith(AppTestRunner.class)
public class ChatThemeManagerTest {

    @Test
    public void aBurnGroupChatOpensInTheBurnThemeAndAPlainGroupInTheNormalOne() throws Exception {
        Activity home = App.start();
        java.lang.reflect.Method uidOf = UCManager.class.getDeclaredMethod("uidOf", String.class);
        uidOf.setAccessible(true);
        long uid = (Long) uidOf.invoke(null, "alice");
        long burn = group("{\"gname\":\"Secrets\",\"msg_policy\":1,\"members\":[\"" + uid + "\"]}");
        long plain = group("{\"gname\":\"Maths club\",\"members\":[\"" + uid + "\"]}");
        App.signIn("alice");
        App.waitFor("alice's groups", () -> GroupUtils.isBurnGroup(burn) && _IMManager.instance.getMyGroups().getLocalGroupByGid(plain) != null);

        Activity burnChat = openChat(home, burn);
        assertEquals(R.color.im_chat_bg_burn, windowBackground(burnChat));
        assertReadable(burnChat, R.id.tv_chat_title);
        assertReadable(burnChat, R.id.tv_chat_empty);
        assertReadable(burnChat, R.id.et_sendmessage);
        Activity plainChat = openChat(home, plain);
        assertEquals(R.color.im_chat_bg_normal, windowBackground(plainChat));
        assertReadable(plainChat, R.id.tv_chat_title);
        assertReadable(plainChat, R.id.et_sendmessage);
    }

    @After
    public void signOut() {
        App.signOutNow();
    }

    private static int windowBackground(Activity chat) {
        TypedValue value = new TypedValue();
        chat.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true);
        return value.resourceId;
    }

    /** A text's colour against the colour behind it (its own or its nearest ancestor's solid background, at last the window's) is at least 3:1. */
    private static void assertReadable(Activity chat, int id) {
        TextView text = (TextView) chat.findViewById(id);
        View behind = text;
        while (!(behind.getBackground() instanceof ColorDrawable || behind.getBackground() instanceof GradientDrawable)) {
            behind = (View) behind.getParent();
        }
        Drawable background = behind.getBackground();
        int colour = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : ((GradientDrawable) background).getColor().getDefaultColor();
        double contrast = ColorUtils.calculateContrast(text.getCurrentTextColor(), colour);
        assertTrue(chat.getResources().getResourceEntryName(id) + " contrast " + contrast, contrast >= 3);
    }

    private static Activity openChat(Activity home, long gid) {
        return App.openChat(home, String.valueOf(gid), "", true);
    }

    /** 2002 makes a group (the group service reads the caller from X-Uid); returns its gid. */
    private static long group(String json) {
        return Long.parseLong(App.postAs("/svc14/v0.2/groups", json, 2002).replaceAll(".*\"gid\":([0-9]+).*", "$1"));
    }
}
