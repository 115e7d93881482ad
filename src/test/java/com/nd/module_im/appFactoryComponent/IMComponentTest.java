package com.nd.module_im.appFactoryComponent;

import android.app.Activity;

import com.nd.android.mycontact.activity.OrgTreeActivity;
import com.nd.android.mycontact.activity.SelOrgNodesActivity;
import com.nd.android.mycontact.activity.SelVOrgActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.common.activity.FriendActivity;
import com.nd.module_im.group.activity.QrCodeShowActivity;
import com.nd.module_im.group.setting.activity.GroupSettingActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk._IMManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The IM component com.nd.social.im: started by the framework after sign-in, its pages open their screens. */
@RunWith(AppTestRunner.class)
public class IMComponentTest {

    /**
     * The login screen left by signedIn, and the activity that every goPage in this class starts
     * from.
     */
    private Activity screen;

    /** Signs out as the app does, so the IM session of this test ends with it (the IM SDK outlives a test). */
    @After
    public void signOut() {
        AppFactory.instance().goPage(screen, "cmp://com.nd.sdp.uc_component/logout");
    }

    @Before
    public void signedIn() throws InterruptedException {
        // Forcing a logout first means each test begins signed out, so the login screen is the one
        // signIn works on.
        UCManager.getInstance().logoutForce();
        screen = signIn(App.start(), "alice");
    }

    /** Signs in on the uc login screen as the user does; returns that screen once the user is current. */
    static Activity signIn(Activity home, String account) throws InterruptedException {
        Activity login = App.signInOnScreen(home, account);
        // the tab home opened after sign-in is another part's screen: drop it, stay on the login screen
        App.waitFor("the started page", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        return login;
    }

    /**
     * The page text is appended as it is, so it may carry a query string, for example
     * "chat?id=1001&type=1&name=Bob".
     */
    private Activity open(String page) throws InterruptedException {
        AppFactory.instance().goPage(screen, "cmp://com.nd.social.im/" + page);
        return next();
    }

    /** The screen the program opens next, once its background work has asked for it. */
    private Activity next() {
        // A one-element array lets the lambda store the followed screen, because locals a lambda
        // captures must be effectively final.
        final Activity[] a = {screen};
        // The condition stores each App.follow result and holds only once that result differs from
        // screen, so a[0] ends as the newly opened activity.
        App.waitFor("a screen opened over " + screen, () -> (a[0] = App.follow(screen)) != screen);
        return a[0];
    }

    @Test
    public void signInStartsImForThatUser() throws InterruptedException {
        // The IM connection is made in the background after sign-in, so the wait comes before the
        // assertion.
        App.waitFor("IM connected", () -> _IMManager.instance.getIMConnectStatus() == IMConnectionStatus.CONNECT);
        assertEquals(IMConnectionStatus.CONNECT, _IMManager.instance.getIMConnectStatus());
    }

    @Test
    public void configuredPropertiesFillIMComConfig() {
        // ComponentEntryUtil: im_orgtree_visable=false, im_aide_visable=true, im_bug_feedback_name=bug小助手
        assertFalse(IMComConfig.getOrgTreeVisable());
        assertTrue(IMComConfig.isFileAideVisible());
        assertEquals("bug小助手", IMComConfig.getBugFeedBackName());
    }

    @Test
    public void chatListPageShowsTheRecentContacts() throws InterruptedException {
        Activity a = open("chat_list");
        assertEquals(RecentContactActivity.class, a.getClass());
        assertTrue(App.texts(a.getWindow().getDecorView()).contains("消息"));
    }

    @Test
    public void groupDetailPageOpensTheGroupSettings() throws InterruptedException {
        assertEquals(GroupSettingActivity.class, open("group_detail?groupId=7").getClass());
    }

    @Test
    public void orgTreePageOpensTheOrgTree() throws InterruptedException {
        assertEquals(OrgTreeActivity.class, open("org_tree").getClass());
    }

    @Test
    public void friendListPageOpensTheFriends() throws InterruptedException {
        assertEquals(FriendActivity.class, open("friend_list").getClass());
    }

    @Test
    public void chooseOrgNodesPageShowsItsTitle() throws InterruptedException {
        // selNodeIds is left empty, and the title parameter is expected back as text in the opened
        // window.
        Activity a = open("orgnode_choose_multi?selNodeIds=&title=选择部门");
        assertEquals(SelOrgNodesActivity.class, a.getClass());
        assertTrue(App.texts(a.getWindow().getDecorView()).contains("选择部门"));
    }

    @Test
    public void qrcodePageShowsTheContactsNameFromTheUserService() throws InterruptedException {
        // User 1001 is seeded before the page opens, so the screen's lookup of the contact finds
        // the nick name Bob; the assertion message is the whole window text, so a failure shows
        // what was shown.
        App.http("PUT", "/svc31/v0.93/users/1001", "{\"user_id\":1001,\"nick_name\":\"Bob\"}");
        Activity a = open("qrcode_show?contactId=1001");
        assertEquals(QrCodeShowActivity.class, a.getClass());
        assertTrue(App.texts(a.getWindow().getDecorView()), App.texts(a.getWindow().getDecorView()).contains("Bob"));
    }

    @Test
    public void chatPageOpensTheChatWithThatContact() throws InterruptedException {
        Activity a = open("chat?id=1001&type=1&name=Bob");
        assertEquals(ChatActivity.class, a.getClass());
        // The chat page's id parameter, 1001, arrives in the chat intent as the contactId extra.
        assertEquals("1001", a.getIntent().getStringExtra("contactId"));
    }

    @Test
    public void selectOrgPageForResultShowsTheOrgChoiceWithItsTitle() {
        // The listener supplies the login screen as the context and 7 as the request code for the
        // started page.
        AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.im/select_org?title=选择学校"),
                new ICallBackListener() {
                    @Override
                    public Activity getActivityContext() {
                        return screen;
                    }

                    @Override
                    public int getRequestCode() {
                        return 7;
                    }
                });
        // peek leaves the started intent queued, so next can still follow to the screen it opens.
        assertEquals(7, shadowOf(screen).peekNextStartedActivityForResult().requestCode);
        Activity a = next();
        assertEquals(SelVOrgActivity.class, a.getClass());
        // The title from the URI is waited for because it shows up after the screen opens.
        App.waitForText(a, "选择学校");
    }
}
