package com.nd.module_im.group;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.ChooseACropImageActivity;
import com.nd.module_im.R;
import com.nd.module_im.group.activity.GroupMemberChooseActivity;
import com.nd.module_im.group.activity.GroupMemberShowActivity;
import com.nd.module_im.group.activity.QrCodeShowActivity;
import com.nd.module_im.group.presenter.IGroupMemberChangePresenter;
import com.nd.module_im.group.presenter.impl.GroupMemberChangePresenter;
import com.nd.module_im.group.setting.activity.GroupSettingActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
    private Activity screen;
    private Activity above;

    @Test
    public void ownerSeesTheOwnerRows() throws Exception {
        Activity a = openSettings(true);
        String t = App.texts(a.getWindow().getDecorView());
        assertTrue(t, t.contains("转让群") && t.contains("解散群") && t.contains("2 人"));
        assertFalse(t, t.contains("退出群"));
        App.first(a.findViewById(R.id.toolbar), ImageButton.class).performClick(); // the up arrow leaves
        assertTrue(a.isFinishing());
    }

    @Test
    public void memberQuitsTheGroup() throws Exception {
        Activity a = openSettings(false);
        String t = App.texts(a.getWindow().getDecorView());
        assertFalse(t, t.contains("解散群"));
        App.click(a, "退出");
        App.positive();
        App.waitFor("alice out of the group", () -> App.http("GET", "/svc14/v0.2/groups/" + gid + "/members/" + uid, null) == null);
    }

    @Test
    public void ownerDismissesTheGroup() throws Exception {
        Activity a = openSettings(true);
        App.click(a, "解散群");
        App.positive();
        App.waitFor("the screen to close", a::isFinishing);
        assertNull(App.http("GET", "/svc14/v0.2/groups/" + gid, null));
        assertTrue(a.isFinishing());
    }

    @Test
    public void ownerTransfersTheGroupToTheMemberChosen() throws Exception {
        Activity a = openSettings(true);
        App.click(a, "转让群");
        Activity chooser = App.follow(a);
        above = chooser;
        assertEquals(GroupMemberChooseActivity.class, chooser.getClass());
        App.waitFor("2002 among the members", () -> App.find(chooser.getWindow().getDecorView(), "2002") != null);
        assertFalse(App.texts(chooser.getWindow().getDecorView()).contains("alice"));
        App.clickRow(chooser, "2002");
        assertTrue(chooser.isFinishing());
        // the chosen member goes back to the settings screen as the result of its request
        shadowOf(a).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        App.waitFor("the transfer told", () -> "转让群成功".equals(ShadowToast.getTextOfLatestToast()));
        // the IM server hands the group over: 2002 its owner with role 1, alice role 2
        String group = App.http("GET", "/svc14/v0.2/groups/" + gid, null);
        assertTrue(group, group.contains("\"owner_uri\":2002"));
        assertTrue(String.valueOf(App.http("GET", "/svc14/v0.2/groups/" + gid + "/members/2002", null)).contains("\"role_id\":1"));
        assertTrue(String.valueOf(App.http("GET", "/svc14/v0.2/groups/" + gid + "/members/" + uid, null)).contains("\"role_id\":2"));
    }

    @Test
    public void ownerLetsOnlyManagersInvite() throws Exception {
        Activity a = openSettings(true);
        CompoundButton sw = (CompoundButton) ((View) App.find(a.getWindow().getDecorView(), "允许所有成员邀请").getParent())
                .findViewById(R.id.sw_setting);
        assertTrue(sw.isChecked());
        App.click(a, "允许所有成员邀请");
        App.waitFor("the group's new invite policy", () -> String.valueOf(App.http("GET", "/svc14/v0.2/groups/" + gid, null))
                .contains("\"invite_policy\":1"));
        App.waitFor("the answer on screen", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sw.isChecked());
    }

    @Test
    public void memberSilencesTheGroup() throws Exception {
        Activity a = openSettings(false);
        App.waitFor("the group's conversation", () -> conversation() != null);
        App.click(a, "消息免打扰");
        App.waitFor("no-disturb kept", () -> NoDisturbManager.INSTANCE.isNoDisturb(conversation().getConversationId()));
        App.waitFor("the switch on", ((CompoundButton) ((View) App.find(a.getWindow().getDecorView(), "消息免打扰")
                .getParent()).findViewById(R.id.sw_setting))::isChecked);
        App.click(a, "发起聊天"); // the group's chat marks its title as silenced
        above = App.next(a);
        TextView title = (TextView) above.findViewById(R.id.tv_chat_title);
        App.waitFor("the mute mark", () -> title.getCompoundDrawables()[2] != null);
        assertEquals(R.drawable.chat_icon_no_disturb, shadowOf(title.getCompoundDrawables()[2]).getCreatedFromResId());
    }

    @Test
    public void memberClearsTheGroupsHistory() throws Exception {
        Activity a = openSettings(false);
        App.http("POST", "/im/im/messages", "{\"conv_id\":\"" + convid + "\",\"sender\":\"2002\",\"local_id\":\"1\","
                + "\"content_type\":\"text/plain\",\"content\":\"hello\",\"qos\":1,\"ext\":\"\"}");
        App.waitFor("bob's message", () -> conversation() != null && conversation().getLatestMessage() != null);
        App.click(a, "清空聊天记录");
        App.positive();
        App.waitFor("no messages kept", () -> conversation().getEarlierMessages(null, 10).isEmpty());
    }

    @Test
    public void ownerChangesTheGroupAvatar() throws Exception {
        Activity a = openSettings(true);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        App.click(a, "群头像");
        App.waitFor("the cropper", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(ChooseACropImageActivity.class.getName(), crop.getComponent().getClassName());
        File image = new File(a.getCacheDir(), "crop.jpg");
        try (OutputStream os = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // the cropper hands the cropped image back to the settings screen as the result of its request
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("crop_image_path", image.getPath()));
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
        App.click(a, "群成员");
        Activity next = App.follow(a);
        above = next;
        assertEquals(GroupMemberShowActivity.class, next.getClass());
        App.waitFor("2002 among the members", () -> App.texts(next.getWindow().getDecorView()).contains("2002"));
        String t = App.texts(next.getWindow().getDecorView());
        assertTrue(t, t.contains("2002|群主|") && t.contains("alice|成员|"));
        // a search cleared before its answer comes: the whole list stays, with no loading dialog left
        EditText search = (EditText) next.findViewById(R.id.et_group_members_search);
        search.setText("zz");
        search.setText("");
        Thread.sleep(500);
        App.idle();
        t = App.texts(next.getWindow().getDecorView());
        assertTrue(t, t.contains("2002|群主|") && t.contains("alice|成员|"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // a plain member's long press on another plain member (2003, whom 2002 invites) offers no owner's menu
        App.postAs("/svc14/v0.2/groups/" + gid + "/members", "{\"uris\":[\"2003\"]}", 2002);
        App.waitFor("2003 among the members", () -> App.texts(next.getWindow().getDecorView()).contains("2003|成员|"));
        ListView rows = (ListView) next.findViewById(R.id.lv_group_members);
        View row = App.find(rows, "2003");
        assertFalse(rows.getOnItemLongClickListener().onItemLongClick(rows, row, rows.getPositionForView(row), 0));
        App.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        App.first(next.findViewById(R.id.toolbar), ImageButton.class).performClick(); // the up arrow leaves
        assertTrue(next.isFinishing());
    }

    @Test
    public void memberNoticeBeforeTheMemberListLoadedLeavesItWorking() throws Exception {
        Activity a = openSettings(false);
        rx.schedulers.TestScheduler held = new rx.schedulers.TestScheduler(); // the list's load waits until let go
        RxJavaHooks.setOnIOScheduler(io -> held);
        try {
            App.click(a, "群成员");
            above = App.follow(a);
            List<GroupMember> added = Collections.singletonList(new GroupMember(gid, "2003"));
            for (IGroupMemberChangedObserver o : _IMManager.instance.getMyGroups().groupMemberChangedListeners) {
                o.onAddGroupMember(gid, added);
            }
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
        held.triggerActions();
        Activity list = above;
        App.waitFor("2002 among the members", () -> App.texts(list.getWindow().getDecorView()).contains("2002|群主|"));
    }

    @Test
    public void ownerRemovesAMemberAndTheMemberListFollows() throws Exception {
        Activity a = openSettings(true);
        // the IM server tells the group's members of each member change; the open settings screen shows the new count
        App.postAs("/svc14/v0.2/groups/" + gid + "/members", "{\"uris\":[\"2003\"]}", 2002); // 2002 invites 2003
        App.waitFor("the settings count of 3", () -> App.texts(a.getWindow().getDecorView()).contains("3 人"));
        App.click(a, "群成员");
        Activity list = App.follow(a);
        above = list;
        App.waitFor("2002 among the members", () -> App.texts(list.getWindow().getDecorView()).contains("2002"));
        // the SDK tells of 2003's addition on its own threads: a notice that comes after the list loaded 2003 lists it once
        List<GroupMember> late = Collections.singletonList(new GroupMember(gid, "2003"));
        for (IGroupMemberChangedObserver o : _IMManager.instance.getMyGroups().groupMemberChangedListeners) {
            o.onAddGroupMember(gid, late);
        }
        App.idle();
        assertEquals(1, App.texts(list.getWindow().getDecorView()).split("2003", -1).length - 1);
        // the owner presses 2002's row long: 设为管理员 makes him an admin, 取消管理员 a plain member again, then 移出群
        memberMenu(list, "设为管理员");
        App.waitFor("2002 an admin", () -> App.texts(list.getWindow().getDecorView()).contains("2002|管理员|"));
        assertTrue(String.valueOf(App.http("GET", "/svc14/v0.2/groups/" + gid + "/members/2002", null)).contains("\"role_id\":2"));
        memberMenu(list, "取消管理员");
        App.waitFor("2002 a member again", () -> App.texts(list.getWindow().getDecorView()).contains("2002|成员|"));
        memberMenu(list, "移出群");
        App.waitFor("2002 out of the group", () -> App.http("GET", "/svc14/v0.2/groups/" + gid + "/members/2002", null) == null);
        // the member list syncs the group's members (member_syn) and drops 2002
        App.waitFor("2002 gone from the list", () -> !App.texts(list.getWindow().getDecorView()).contains("2002"));
        App.waitFor("the list reloaded", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()), ShadowToast.showedToast("获取群资料失败"));
        App.waitFor("the settings count of 2", () -> App.texts(a.getWindow().getDecorView()).contains("2 人"));
        // 2003 quits on another device while the list reloads (as after a change made on it): the reload reads the members
        // now (its background work runs here) and answers on the main thread only after the quit's notice
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        try {
            ((GroupMemberShowActivity) list).changeSuccess();
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
        App.httpAs("DELETE", "/svc14/v0.2/groups/" + gid + "/members/2003", null, 2003);
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && _IMManager.instance.getMyGroups()
                .getLocalGroupByGid(gid).getMembersAllFromDb().stream().anyMatch(m -> "2003".equals(m.getUri())); ) {
            Thread.sleep(10); // the quit stored; its notice waits for the main thread
        }
        // both open screens learn it from the IM server alone
        App.waitFor("2003 gone from the list", () -> !App.texts(list.getWindow().getDecorView()).contains("2003"));
        App.waitFor("the settings count of 1", () -> App.texts(a.getWindow().getDecorView()).contains("1 人"));
    }

    @Test
    public void memberRemovedLeavesTheScreensListOnTheMainThread() throws Exception {
        openSettings(true);
        Thread[] by = new Thread[1];
        List<GroupMember> shown = new ArrayList<GroupMember>() { // the member list screen's list, read on the main thread
            @Override
            public boolean remove(Object o) {
                by[0] = Thread.currentThread();
                return super.remove(o);
            }
        };
        GroupMember m = new GroupMember(gid, "2002");
        shown.add(m);
        new GroupMemberChangePresenter(new IGroupMemberChangePresenter.View() {
            public void toast(int resId) { }
            public void changeSuccess() { }
        }, gid).removeTheMemberOutOfGroup(m, shown);
        App.waitFor("2002 gone from the list", shown::isEmpty);
        assertEquals(Thread.currentThread(), by[0]);
    }

    @Test
    public void memberMadeAdminAndMemberAgainByTheOwnerHasHisRoleInHisOwnApp() throws Exception {
        openSettings(false);
        // the owner (2002) makes alice an admin, then a plain member again: her app keeps her role in the group as told
        App.postAs("/svc14/v0.2/groups/" + gid + "/admins", "{\"uris\":[\"" + uid + "\"]}", 2002);
        App.waitFor("alice's role admin", () -> _IMManager.instance.getMyGroups().getLocalGroupByGid(gid).getRoleID() == 2);
        App.httpAs("DELETE", "/svc14/v0.2/groups/" + gid + "/admins/" + uid, null, 2002);
        App.waitFor("alice's role member again",
                () -> _IMManager.instance.getMyGroups().getLocalGroupByGid(gid).getRoleID() == 3);
    }

    /** Presses 2002's row in the member list long and chooses the item of the owner's menu. */
    private static void memberMenu(Activity list, String item) {
        ListView rows = (ListView) list.findViewById(R.id.lv_group_members);
        View row = App.find(rows, "2002");
        rows.getOnItemLongClickListener().onItemLongClick(rows, row, rows.getPositionForView(row), 0);
        App.idle();
        ListView menu = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        int at = menu.getPositionForView(App.find(menu, item));
        menu.performItemClick(menu.getChildAt(at), at, at);
    }

    @Test
    public void qrCodeRowShowsTheGroupCode() throws Exception {
        Activity a = openSettings(true);
        App.click(a, "群二维码");
        Activity next = App.follow(a);
        assertEquals(QrCodeShowActivity.class, next.getClass());
        App.first(next.findViewById(R.id.toolbar), ImageButton.class).performClick(); // the up arrow leaves
        assertTrue(next.isFinishing());
    }

    @Test
    public void levelRowShowsTheGroupsLevel() throws Exception {
        // the group service's levels (that it answers them turns the level feature on) and the level's icon
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpURLConnection c = (HttpURLConnection) new URL(App.server() + "/icons/grade3.png").openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(png.toByteArray());
        }
        assertEquals(200, c.getResponseCode());
        App.http("PUT", "/svc14/v0.2/grades", "{\"items\":[{\"grade_id\":3,\"grade_num\":3,\"grade_name\":\"Lv3 gold\","
                + "\"icon_url\":\"" + App.server() + "/icons/grade3.png\",\"member_limit\":500}]}");
        Activity a = openSettings(false, ",\"grade_id\":3");
        App.waitForText(a, "Lv3 gold");
        assertTrue(App.requests().contains("GET /icons/grade3.png")); // the level's icon stands before its name
    }

    /** Leaves the settings screen (else it keeps listening to the IM's process-wide listeners and redraws, in a later test,
     *  windows whose pending frames Robolectric dropped) and signs out as the app does, so that IM stops and the next
     *  test's sign-in loads the user's groups afresh. */
    @After
    public void signOut() {
        if (above != null) { // a screen opened above it likewise (a member list's presenter listens too)
            above.finish();
            new Instrumentation().callActivityOnDestroy(above);
        }
        if (screen != null) { // as leaving it does: its rows and presenter let go of the listeners
            screen.finish();
            new Instrumentation().callActivityOnDestroy(screen);
        }
        App.signOutNow();
    }

    /** Signs in, has the group service make a group (alice its owner, or a member of 2002's group), opens group_detail. */
    private Activity openSettings(boolean owner) throws Exception {
        return openSettings(owner, "");
    }

    /** As above, the group's detail having the fields given too (",\"name\":value..."). */
    private Activity openSettings(boolean owner, String detail) throws Exception {
        Activity home = App.start();
        uid = App.uidOf("alice");
        String g = owner ? App.postAs("/svc14/v0.2/groups", "{\"gname\":\"Maths club\",\"members\":[\"2002\"]}", uid)
                : App.postAs("/svc14/v0.2/groups", "{\"gname\":\"Maths club\",\"members\":[\"" + uid + "\"]}", 2002);
        gid = Long.parseLong(g.replaceAll(".*\"gid\":([0-9]+).*", "$1"));
        convid = g.replaceAll(".*\"convid\":\"([0-9]+)\".*", "$1");
        App.signIn("alice");
        App.http("PUT", "/svc14/v0.2/groups/" + gid + "/detail", "{\"gid\":" + gid
                + ",\"gname\":\"Maths club\",\"request_policy\":0,\"invite_policy\":0" + detail + "}");
        // the screen reads the group from the local list, which the sign-in's group sync fills
        App.waitForLocalGroup(gid);
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/group_detail?groupId=" + gid);
        Activity a = App.follow(home);
        assertEquals(GroupSettingActivity.class, a.getClass());
        screen = a;
        String role = owner ? "解散群" : "退出"; // the rows of my role come with the group's roles, after the detail
        App.waitFor("the rows of my role", () -> App.texts(a.getWindow().getDecorView()).contains("发起聊天")
                && App.texts(a.getWindow().getDecorView()).contains(role));
        return a;
    }
}
