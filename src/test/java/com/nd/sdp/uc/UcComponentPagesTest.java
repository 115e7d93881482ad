package com.nd.sdp.uc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.nd.sdp.uc.ui.activity.AvatarHandlerActivity;
import com.nd.sdp.uc.ui.activity.UcChooseIdentityActivity;
import com.nd.sdp.uc.ui.activity.UcCompleteInfoActivity;
import com.nd.sdp.uc.ui.activity.UcModifyPasswordActivity;
import com.nd.sdp.uc.ui.activity.UcSettingAccountSecurityActivity;
import com.nd.sdp.uc.ui.activity.UcUpdateMobileActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The uc component's pages after sign-in: logout ends the session (and the IM session), the account pages open. */
@RunWith(AppTestRunner.class)
public class UcComponentPagesTest {

    /**
     * Holds the login screen returned by signInOnScreen. Pages are opened from it, and logout runs
     * against it after each test.
     */
    private Activity screen;

    /** Signs out as the app does, so the IM session of this test ends with it (the IM SDK outlives a test). */
    @After
    public void signOut() {
        // This also runs after tests that have already logged out, such as the logout and
        // third-party tests.
        AppFactory.instance().goPage(screen, "cmp://com.nd.sdp.uc_component/logout");
    }

    @Before
    public void signedIn() throws InterruptedException {
        // Clears any user an earlier test left signed in.
        UCManager.getInstance().logoutForce();
        Activity home = App.start();
        screen = App.signInOnScreen(home, "alice");
        // the tab home opened after sign-in is another part's screen: drop it, stay on the login screen
        App.waitFor("the started page", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        App.waitFor("IM connected", () -> _IMManager.instance.getIMConnectStatus() == IMConnectionStatus.CONNECT);
    }

    private Class<?> open(String page) {
        AppFactory.instance().goPage(screen, "cmp://com.nd.sdp.uc_component/" + page);
        return App.follow(screen).getClass();
    }

    @Test
    public void logoutEndsTheUserAndTheImSession() throws InterruptedException {
        AppFactory.instance().goPage(screen, "cmp://com.nd.sdp.uc_component/logout");
        App.idle();
        // The user is checked after one idle pass, while the IM status is polled because it drops
        // asynchronously.
        assertNull(UCManager.getInstance().getCurrentUser());
        App.waitFor("IM disconnected", () -> _IMManager.instance.getIMConnectStatus() != IMConnectionStatus.CONNECT);
        assertNotEquals(IMConnectionStatus.CONNECT, _IMManager.instance.getIMConnectStatus());
    }

    @Test
    public void avatarPageOpensTheAvatarScreen() {
        assertEquals(AvatarHandlerActivity.class, open("avatar"));
    }

    @Test
    public void changeAvatarWithOnlyAnIdOpensThatUsersAvatar() {
        // The event parameters carry only the id; the started AvatarHandlerActivity must carry
        // that value as its uid extra.
        String uid = String.valueOf(UCManager.getInstance().getCurrentUserId());
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("id", uid);
        AppFactory.instance().triggerEvent(screen, "changeAvatar", param);
        App.idle();
        Intent avatar = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AvatarHandlerActivity.class.getName(), avatar.getComponent().getClassName());
        assertEquals(uid, avatar.getStringExtra("uid"));
    }

    @Test
    public void modifyPasswordPageOpensThePasswordScreen() {
        assertEquals(UcModifyPasswordActivity.class, open("modify_password"));
    }

    @Test
    public void accountSecurityPageOpensTheSecurityScreen() {
        // Seeds the bound mobile on the server before the screen reads it.
        App.http("PUT", userPath() + "/mobile", "{\"mobile\":\"13900000000\"}");
        Activity a = openPage("account_security");
        assertEquals(UcSettingAccountSecurityActivity.class, a.getClass());
        // the screen reads the bound mobile in the background: its answer comes within this test, not in the next one
        App.waitForText(a, "绑定手机：13900000000");
    }

    /** The account service's path of the signed-in user on the stand-in server. */
    private static String userPath() {
        // UCBaseUrl is the server root followed by the account service path. Cutting
        // App.server()'s length off leaves that path, and users/ plus the id is appended, so the
        // base must end with a slash. For example, a base of the server plus /uc/ and user 5 gives
        // /uc/users/5.
        String base = String.valueOf(GlobalHttpConfig.getArgument("UCBaseUrl"));
        return base.substring(App.server().length()) + "users/" + UCManager.getInstance().getCurrentUserId();
    }

    private Activity openPage(String page) {
        AppFactory.instance().goPage(screen, "cmp://com.nd.sdp.uc_component/" + page);
        return App.follow(screen);
    }

    private static Button button(View v, String text) {
        // Matches the exact text with a depth-first search in child order and returns the first
        // Button found, or null.
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void chooseIdentityMovesTheUserToTheNodeChosen() throws Exception {
        long uid = UCManager.getInstance().getCurrentUserId();
        // Gives the user org 11 with two nodes, 11 and 12; the screen lists them by node_name.
        App.http("PUT", userPath(), "{\"user_id\":" + uid + ",\"nick_name\":\"alice\",\"org_exinfo\":{\"org_id\":11,"
                + "\"node_items\":[{\"node_id\":\"11\",\"node_name\":\"一班\"},{\"node_id\":\"12\",\"node_name\":\"二班\"}]}}");
        Activity a = openPage("choose_identity");
        assertEquals(UcChooseIdentityActivity.class, a.getClass());
        App.waitForText(a, "二班");

        button(a.getWindow().getDecorView(), "二班").performClick();
        // The action path is polled with GET until it returns the body the screen sent.
        String node = userPath() + "/actions/set_current_node";
        App.waitFor("the node change sent", () -> App.http("GET", node, null) != null);
        String sent = App.http("GET", node, null);
        // Choosing the second node must send previous_org_id 11 together with org_id 12.
        assertTrue(sent, sent.contains("\"previous_org_id\":11") && sent.contains("\"org_id\":12"));
        App.waitFor("the identity screen closed", a::isFinishing);
    }

    @Test
    public void completeInfoSavesTheNickName() throws Exception {
        long uid = UCManager.getInstance().getCurrentUserId();
        App.http("PUT", userPath(), "{\"user_id\":" + uid + ",\"nick_name\":\"alice\"}");
        Activity a = openPage("complete_info");
        assertEquals(UcCompleteInfoActivity.class, a.getClass());

        ((EditText) App.first(a.getWindow().getDecorView(), EditText.class)).setText("小爱");
        // Saving goes through the button, and the new nick name must then appear in the server's
        // user record.
        button(a.getWindow().getDecorView(), "确定").performClick();

        App.waitFor("the screen closed after saving", a::isFinishing);
        assertTrue(App.http("GET", userPath(), null).contains("\"nick_name\":\"小爱\""));
    }

    @Test
    public void updateMobileBindsTheNumberWithTheCodeSentToIt() {
        Activity a = openPage("update_mobile");
        assertEquals(UcUpdateMobileActivity.class, a.getClass());
        ((EditText) a.findViewById(R.id.et_mobile)).setText("13800000000");
        // Requests the SMS code; the countdown view becomes visible once the request is handled.
        button(a.getWindow().getDecorView(), "获取验证码").performClick();
        App.waitFor("the resend countdown", () -> a.findViewById(R.id.tvCountDown).getVisibility() == View.VISIBLE);

        ((EditText) a.findViewById(R.id.et_mobile_code)).setText("2468");
        // Nothing is clicked after the code is typed: entering it alone must lead to binding and
        // to the screen closing.
        App.waitFor("the screen closed after binding", a::isFinishing);
        String sent = App.http("GET", userPath() + "/mobile", null);
        // The server's mobile record must hold both the number and the code that was typed.
        assertTrue(sent, sent.contains("\"mobile\":\"13800000000\"") && sent.contains("\"sms_code\":\"2468\""));
    }

    @Test
    public void thirdPartyLoginFinishedSignsInThatUserAndThirdLoginSuccessStartsTheApp() {
        // Logs alice out first, so the third-party login starts with IM stopped.
        AppFactory.instance().goPage(screen, "cmp://com.nd.sdp.uc_component/logout");
        App.waitFor("IM stopped", () -> _IMManager.instance.getIMConnectStatus() != IMConnectionStatus.CONNECT);
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("open_id", "qq-778");
        param.put("app_id", "app");
        param.put("source_plat", "qq");
        param.put("third_access_token", "token");
        // a third-party login component hands its result to the uc component
        AppFactory.instance().triggerEvent(screen, "thirdparty_login_finish", param);
        // The resulting user name is source_plat, a colon, then open_id.
        assertEquals("qq:qq-778", UCManager.getInstance().getCurrentUser().getUser().getUserName());

        // and, told exchange_thirdparty_token_done, goes to the page it names
        AppFactory.instance().goPage(screen, "cmp://com.nd.sdp.uc_component/third_login_success");
        App.waitFor("IM started for that user", () -> _IMManager.instance.getIMConnectStatus() == IMConnectionStatus.CONNECT);
        // IM's current URI must equal the new user's id, so IM now runs for that user.
        assertEquals(String.valueOf(UCManager.getInstance().getCurrentUserId()), IMSDKGlobalVariable.getCurrentUri());
        // third_login_success must start a page other than the login screen.
        assertNotEquals(screen.getClass(), App.follow(screen).getClass());
    }
}
