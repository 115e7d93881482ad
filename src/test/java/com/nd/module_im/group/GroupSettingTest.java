package com.nd.module_im.group;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.ChooseACropImageActivity;
import com.nd.module_im.group.activity.GroupMemberChooseActivity;
import com.nd.module_im.group.activity.GroupMemberShowActivity;
import com.nd.module_im.group.activity.QrCodeShowActivity;
import com.nd.module_im.group.setting.activity.GroupSettingActivity;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group settings (page group_detail after sign-in): the rows by role, and the row actions against the stand-in servers. */
@RunWith(AppTestRunner.class)
public class GroupSettingTest {

    private long uid;
    private long gid;
    private String convid;

    @Test
    public void ownerSeesTheOwnerRows() throws Exception {
        Activity a = openSettings(true);
        String t = App.texts(a.getWindow().getDecorView());
        assertTrue(t, t.contains("转让群") && t.contains("解散群") && t.contains("2 人"));
        assertFalse(t, t.contains("退出群"));
    }

    @Test
    public void memberQuitsTheGroup() throws Exception {
        Activity a = openSettings(false);
        String t = App.texts(a.getWindow().getDecorView());
        assertFalse(t, t.contains("解散群"));
        click(a, "退出");
        positive();
        await(a);
        assertNull(App.http("GET", "/svc14/v0.2/groups/" + gid + "/members/" + uid, null));
    }

    @Test
    public void ownerDismissesTheGroup() throws Exception {
        Activity a = openSettings(true);
        click(a, "解散群");
        positive();
        await(a);
        assertNull(App.http("GET", "/svc14/v0.2/groups/" + gid, null));
        assertTrue(a.isFinishing());
    }

    @Test
    public void ownerTransfersTheGroupToTheMemberChosen() throws Exception {
        Activity a = openSettings(true);
        click(a, "转让群");
        Activity chooser = App.follow(a);
        assertEquals(GroupMemberChooseActivity.class, chooser.getClass());
        for (int i = 0; i < 100 && find(chooser.getWindow().getDecorView(), "2002") == null; i++) {
            Thread.sleep(20);
            App.idle();
        }
        assertFalse(App.texts(chooser.getWindow().getDecorView()).contains("alice"));
        clickRow(chooser, "2002");
        assertTrue(chooser.isFinishing());
        // the chosen member goes back to the settings screen as the result of its request
        shadowOf(a).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        for (int i = 0; i < 100 && App.http("GET", "/svc14/v0.2/groups/" + gid + "/owner", null) == null; i++) {
            Thread.sleep(20);
            App.idle();
        }
        assertTrue(String.valueOf(App.http("GET", "/svc14/v0.2/groups/" + gid + "/owner", null)).contains("2002"));
    }

    @Test
    public void ownerLetsOnlyManagersInvite() throws Exception {
        Activity a = openSettings(true);
        android.widget.CompoundButton sw = (android.widget.CompoundButton) ((View) find(a.getWindow().getDecorView(),
                "允许所有成员邀请").getParent()).findViewById(com.nd.module_im.R.id.sw_setting);
        assertTrue(sw.isChecked());
        click(a, "允许所有成员邀请");
        App.waitFor("the group's new invite policy", () -> String.valueOf(App.http("GET", "/svc14/v0.2/groups/" + gid, null))
                .contains("\"invite_policy\":1"));
        App.waitFor("the answer on screen", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sw.isChecked());
    }

    @Test
    public void memberSilencesTheGroup() throws Exception {
        Activity a = openSettings(false);
        App.waitFor("the group's conversation", () -> conversation() != null);
        click(a, "消息免打扰");
        App.waitFor("no-disturb kept", () -> NoDisturbManager.INSTANCE.isNoDisturb(conversation().getConversationId()));
        App.waitFor("the switch on", ((android.widget.CompoundButton) ((View) find(a.getWindow().getDecorView(), "消息免打扰")
                .getParent()).findViewById(com.nd.module_im.R.id.sw_setting))::isChecked);
    }

    @Test
    public void memberClearsTheGroupsHistory() throws Exception {
        Activity a = openSettings(false);
        App.http("POST", "/im/im/messages", "{\"conv_id\":\"" + convid + "\",\"sender\":\"2002\",\"local_id\":\"1\","
                + "\"content_type\":\"text/plain\",\"content\":\"hello\",\"qos\":1,\"ext\":\"\"}");
        App.waitFor("bob's message", () -> conversation() != null && conversation().getLatestMessage() != null);
        click(a, "清空聊天记录");
        positive();
        App.waitFor("no messages kept", () -> conversation().getEarlierMessages(null, 10).isEmpty());
    }

    @Test
    public void ownerChangesTheGroupAvatar() throws Exception {
        Activity a = openSettings(true);
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a, "群头像");
        App.waitFor("the cropper", () -> shadowOf(a).peekNextStartedActivity() != null);
        android.content.Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(ChooseACropImageActivity.class.getName(), crop.getComponent().getClassName());
        java.io.File image = new java.io.File(a.getCacheDir(), "crop.jpg");
        try (OutputStream os = new java.io.FileOutputStream(image)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, os);
        }
        // the cropper hands the cropped image back to the settings screen as the result of its request
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new android.content.Intent().putExtra("crop_image_path", image.getPath()));
        App.waitFor("the avatar in the content service", () ->
                App.http("GET", "/cs/download?path=/im_group/" + gid, null) != null);
        App.waitFor("the change told", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private IConversation conversation() {
        return _IMManager.instance.getConversation(String.valueOf(gid), EntityGroupType.GROUP);
    }

    @Test
    public void membersRowOpensTheMemberList() throws Exception {
        Activity a = openSettings(false);
        click(a, "群成员");
        Activity next = App.follow(a);
        assertEquals(GroupMemberShowActivity.class, next.getClass());
        for (int i = 0; i < 100 && !App.texts(next.getWindow().getDecorView()).contains("2002"); i++) {
            Thread.sleep(20);
            App.idle();
        }
        String t = App.texts(next.getWindow().getDecorView());
        assertTrue(t, t.contains("2002|owner|") && t.contains("alice|member|"));
    }

    @Test
    public void qrCodeRowShowsTheGroupCode() throws Exception {
        Activity a = openSettings(true);
        click(a, "群二维码");
        Activity next = App.follow(a);
        assertEquals(QrCodeShowActivity.class, next.getClass());
    }

    /** Signs out as the app does, so that IM stops and the next test's sign-in loads the user's groups afresh. */
    @After
    public void signOut() {
        signOutNow();
    }

    public static void signOutNow() {
        UCManager.getInstance().logoutForce();
        UcComponentUtils.sendLogoutEvent(AppFactory.instance().getApplicationContext(), true);
    }

    /** Signs in, has the group service make a group (alice its owner, or a member of 2002's group), opens group_detail. */
    private Activity openSettings(boolean owner) throws Exception {
        Activity home = App.start();
        uid = uidOf("alice");
        String g = owner ? post("/svc14/v0.2/groups", "{\"gname\":\"Maths club\",\"members\":[\"2002\"]}", uid)
                : post("/svc14/v0.2/groups", "{\"gname\":\"Maths club\",\"members\":[\"" + uid + "\"]}", 2002);
        gid = Long.parseLong(g.replaceAll(".*\"gid\":([0-9]+).*", "$1"));
        convid = g.replaceAll(".*\"convid\":\"([0-9]+)\".*", "$1");
        signIn("alice");
        App.http("PUT", "/svc14/v0.2/groups/" + gid + "/detail", "{\"gid\":" + gid
                + ",\"gname\":\"Maths club\",\"member_num\":2,\"request_policy\":0,\"invite_policy\":0}");
        App.http("PUT", "/svc14/v0.2/groups/" + gid + "/roles", "{\"items\":[{\"id\":1,\"name\":\"owner\",\"owner\":true,"
                + "\"perm_list\":[]},{\"id\":0,\"name\":\"member\",\"owner\":false,\"perm_list\":[]}]}");
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/group_detail?groupId=" + gid);
        Activity a = App.follow(home);
        assertEquals(GroupSettingActivity.class, a.getClass());
        String role = owner ? "解散群" : "退出"; // the rows of my role come with the group's roles, after the detail
        for (int i = 0; i < 600 && !(App.texts(a.getWindow().getDecorView()).contains("发起聊天")
                && App.texts(a.getWindow().getDecorView()).contains(role)); i++) {
            Thread.sleep(20);
            App.idle();
        }
        return a;
    }

    /** The uid the account client gives an account (known before the sign-in, so the group can be made first). */
    public static long uidOf(String account) throws Exception {
        java.lang.reflect.Method m = UCManager.class.getDeclaredMethod("uidOf", String.class);
        m.setAccessible(true);
        return (Long) m.invoke(null, account);
    }

    public static void click(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertTrue(text + " in " + App.texts(a.getWindow().getDecorView()), v != null);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        App.idle();
    }

    /** Taps the row of the screen's list that shows the text, as a tap on a list row does. */
    private static void clickRow(Activity a, String text) {
        android.widget.AdapterView<?> list = findList(a.getWindow().getDecorView());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (App.texts(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                App.idle();
                return;
            }
        }
        throw new AssertionError(text + " not in " + App.texts(list));
    }

    private static android.widget.AdapterView<?> findList(View v) {
        if (v instanceof android.widget.AdapterView) {
            return (android.widget.AdapterView<?>) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.AdapterView<?> f = findList(((ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    public static void positive() {
        Dialog d = ShadowDialog.getLatestDialog();
        ((MaterialDialog) d).getActionButton(DialogAction.POSITIVE).performClick();
        App.idle();
    }

    /** Lets the background work of an action end and its answer reach the screen. */
    public static void await(Activity a) throws InterruptedException {
        for (int i = 0; i < 50 && !a.isFinishing(); i++) {
            Thread.sleep(20);
            App.idle();
        }
    }

    public static long signIn(String account) {
        CurrentUser user = App.login(account);
        // what the uc login screen does after a login: every component (IM too) hears of the sign-in
        UcComponentUtils.sendLoginEvent(AppFactory.instance().getApplicationContext());
        return user.getUserId();
    }

    /** A POST as a user (the group service reads the caller from X-Uid). */
    public static String post(String path, String json, long uid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(App.server() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("X-Uid", String.valueOf(uid));
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }
}
