package com.nd.up91.p148;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

import static org.robolectric.Shadows.shadowOf;

/** The tests' one helper: starts the program at its launcher Activity, follows the screens it opens, talks to the stand-in server. */
public final class App {

    private App() {
    }

    /** Opens the launcher Activity and follows every Activity it starts; returns the one on screen. */
    public static Activity start() {
        Activity first = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        return follow(first);
    }

    /** Starts the Activities that were asked for since the last call, in turn; returns the last one, or current. */
    public static Activity follow(Activity current) {
        for (int i = 0; i < 10; i++) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                return current;
            }
            current = open(next);
        }
        return current;
    }

    /** Waits until the app asks for another screen (after work on other threads), then follows it; returns the one on screen. */
    public static Activity next(Activity current) {
        waitFor("the next screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(current);
    }

    /** Opens a chat with a contact or a group as the app does (ActivityUtil.goChatActivity) and returns the chat screen. */
    public static Activity openChat(Activity from, String contactId, String name, boolean group) {
        ActivityUtil.goChatActivity(from, contactId, "", name, group);
        Activity[] chat = {from};
        waitFor("the chat", () -> (chat[0] = follow(chat[0])) instanceof ChatActivity);
        return chat[0];
    }

    /** Waits until the group is in the local group list (the sign-in's group sync fills it; group screens read it). */
    public static void waitForLocalGroup(long gid) {
        waitFor("the group in the local list", () -> _IMManager.instance.getMyGroups().getLocalGroupByGid(gid) != null);
    }

    /** Builds, creates, starts, resumes and shows the Activity an Intent names. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup().visible();
            idle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the app's threads work, until the condition holds; fails after 30 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited 30 s for " + what);
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        idle();
    }

    /** Waits until the Activity's screen shows the text. */
    public static void waitForText(Activity a, String text) {
        waitFor("\"" + text + "\" on screen", () -> texts(a.getWindow().getDecorView()).contains(text));
    }

    /** Signs in through the account client, as the login screen does first; returns the user. */
    public static CurrentUser login(String account) {
        final CurrentUser[] user = new CurrentUser[1];
        UCManager.getInstance().login(account, "pw", null, new LoginCallback() {
            @Override
            public void onSuccess(CurrentUser u) {
                user[0] = u;
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public void onFailed(AccountException e) {
                throw new AssertionError(e);
            }
        });
        return user[0];
    }

    /** Starts the program, signs in as the login screen does (every component, IM too, hears of it) and waits until IM is
     *  connected; returns the screen the start showed. */
    public static Activity startWithIm(String account) {
        UCManager.getInstance().logoutForce();
        Activity home = start();
        login(account);
        UcComponentUtils.sendLoginEvent(home);
        waitFor("IM connected", () -> _IMManager.instance.getIMConnectStatus() == IMConnectionStatus.CONNECT);
        return home;
    }

    /** Signs in on the uc login screen as the user does (the guide's login button, account, password, the login button);
     *  returns the login screen, on which the app goes on to open the screen after the sign-in. */
    public static Activity signInOnScreen(Activity home, String account) {
        AppFactory.instance().goPage(home, "cmp://com.nd.sdp.uc_component/login");
        Activity guide = follow(home);
        guide.findViewById(com.up591.android.R.id.btn_guide_login).performClick();
        Activity login = follow(guide);
        ((android.widget.EditText) login.findViewById(com.nd.sdp.uc.R.id.login_account)).setText(account);
        ((android.widget.EditText) login.findViewById(com.nd.sdp.uc.R.id.etPsw)).setText("secret");
        login.findViewById(com.nd.sdp.uc.R.id.btn_login).performClick();
        return login;
    }

    /** Signs in as the login screen does (every component, IM too, hears of it); returns the uid. */
    public static long signIn(String account) {
        CurrentUser user = login(account);
        UcComponentUtils.sendLoginEvent(AppFactory.instance().getApplicationContext());
        return user.getUserId();
    }

    /** The uid the account client gives an account (known before the sign-in, so that others can address it first). */
    public static long uidOf(String account) {
        try {
            java.lang.reflect.Method m = UCManager.class.getDeclaredMethod("uidOf", String.class);
            m.setAccessible(true);
            return (Long) m.invoke(null, account);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Another user sends a text in the P2P conversation with uid, through the stand-in IM server; returns the conv id. */
    public static String deliver(String from, long to, String text) {
        return send(from, to, "text/plain", text, "");
    }

    /** A user sends a message of a content type (and ext) in the P2P conversation with peer, through the stand-in IM server;
     *  returns the conv id. */
    public static String send(String from, long peer, String contentType, String content, String ext) {
        String conv = http("POST", "/im/im/conversations", "{\"uid\":\"" + from + "\",\"peer\":\"" + peer + "\",\"type\":0}")
                .replaceAll(".*\"conv_id\":\"([0-9]+)\".*", "$1");
        http("POST", "/im/im/messages", "{\"conv_id\":\"" + conv + "\",\"sender\":\"" + from + "\",\"local_id\":\""
                + System.nanoTime() + "\",\"content_type\":\"" + contentType + "\",\"content\":" + json(content)
                + ",\"qos\":1,\"ext\":" + json(ext) + "}");
        return conv;
    }

    private static String json(String s) {
        return "\"" + s.replace("\"", "\\\"") + "\"";
    }

    /** Signs out at once (a forced logout) and tells the components, so that IM stops and the next sign-in starts afresh. */
    public static void signOutNow() {
        UCManager.getInstance().logoutForce();
        UcComponentUtils.sendLogoutEvent(AppFactory.instance().getApplicationContext(), true);
    }

    /** Signs out as the app does and waits until it is done, so that the next test's session starts clean. */
    public static void signOut(Activity home) {
        AppFactory.instance().goPage(home, "cmp://com.nd.sdp.uc_component/logout");
        follow(home);
        waitFor("signed out", () -> UCManager.getInstance().getCurrentUser() == null
                && _IMManager.instance.getIMConnectStatus() == IMConnectionStatus.DISCONNECT);
    }

    /** Waits until the screen shows a text starting with the given one, then taps it (or the clickable view holding it). */
    public static void click(Activity a, String text) {
        waitFor("\"" + text + "\" to tap", () -> find(a.getWindow().getDecorView(), text) != null);
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** Taps the positive button of the dialog shown last. */
    public static void positive() {
        ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        idle();
    }

    /** Waits until a row of the screen's list shows the text, then taps that row as a tap on a list row does. */
    public static void clickRow(Activity a, String text) {
        android.widget.AdapterView<?> list = first(a.getWindow().getDecorView(), android.widget.AdapterView.class);
        waitFor("a row with \"" + text + "\"", () -> texts(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                idle();
                return;
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** The first view under v of the type, or null. */
    public static <T> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = first(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The first shown TextView under v whose text starts with the given one, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    /** The texts of all TextViews under a view, joined with '|'. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The stand-in server's base URL. */
    public static String server() {
        return AppTestRunner.startServer();
    }

    /** The requests the stand-in server got, as "METHOD /path?query" (the runner's server lives outside the sandbox). */
    @SuppressWarnings("unchecked")
    public static List<String> requests() {
        try {
            Object server = standIn();
            return (List<String>) server.getClass().getMethod("requests").invoke(server);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in server itself: while a test holds its lock, the requests it keeps wait (those to ImServer aside). */
    public static Object standIn() throws ReflectiveOperationException {
        Field field = ClassLoader.getSystemClassLoader().loadClass(AppTestRunner.class.getName()).getDeclaredField("server");
        field.setAccessible(true);
        return field.get(null);
    }

    /** Sends a request to the stand-in server; returns the body, or null on 404. */
    public static String http(String method, String path, String body) {
        return request(method, path, body, null);
    }

    /** A POST as the user uid (the group and IM stand-ins read the caller from X-Uid, as the app's clients send it). */
    public static String postAs(String path, String json, long uid) {
        return request("POST", path, json, String.valueOf(uid));
    }

    /** A request of any method as the user uid. */
    public static String httpAs(String method, String path, String json, long uid) {
        return request(method, path, json, String.valueOf(uid));
    }

    /** Stores a document at path?k=v&... that answers only the reads of path whose query holds each of those pairs. */
    public static void putForQuery(String pathAndQuery, String json) {
        request("PUT", pathAndQuery, json, null, "X-Match-Query");
    }

    private static String request(String method, String path, String body, String uid) {
        return request(method, path, body, uid, null);
    }

    private static String request(String method, String path, String body, String uid, String flag) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server() + path).openConnection();
            c.setRequestMethod(method.equals("PATCH") ? "POST" : method); // no PATCH here: the stand-in takes the override
            if (method.equals("PATCH")) {
                c.setRequestProperty("X-HTTP-Method-Override", method);
            }
            if (uid != null) {
                c.setRequestProperty("X-Uid", uid);
            }
            if (flag != null) {
                c.setRequestProperty(flag, "1");
            }
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (c.getResponseCode() == 404) {
                return null;
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
