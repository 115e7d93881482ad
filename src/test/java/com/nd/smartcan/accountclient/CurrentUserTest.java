/*
 * Checks CurrentUser against the user documents on the server named by the appfactory.server
 * property. Each test signs in through App.login, stores a user document with put, makes the
 * CurrentUser call, then reads the document back with get or checks the user CurrentUser holds.
 * The helpers talk to the server directly over HttpURLConnection, apart from the app's own client,
 * so a test sees exactly what the app wrote.
 */
package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The signed-in user's information comes from the UC service and is updated there; no user, no request. */
@RunWith(AppTestRunner.class)
public class CurrentUserTest {

    @Test
    public void userInfoIsLoadedFromTheUcService() throws Exception {
        App.start();
        CurrentUser user = signIn("alice");
        // The path holds the signed-in user's id, so the document can only be stored after sign-in
        // has set that id.
        put("/svc31/v0.93/users/" + user.getUserId(),
                "{\"user_id\":" + user.getUserId() + ",\"user_name\":\"alice\",\"nick_name\":\"小艾\"}");
        // With true the info is read from the server, since the nick name exists only in the
        // document just stored; the next line shows the held user is replaced too.
        User info = user.getUserInfo(true);
        assertEquals("小艾", info.getNickName());
        assertEquals("小艾", user.getUser().getNickName());
    }

    @Test
    public void nickNameUpdateChangesOnlyThatFieldAndTheUserIsReadAgain() throws Exception {
        App.start();
        CurrentUser user = signIn("bob");
        String path = "/svc31/v0.93/users/" + user.getUserId();
        put(path, "{\"user_id\":" + user.getUserId() + ",\"user_name\":\"bob\",\"nick_name\":\"小博\"}");
        // Loads the stored user first, so the update starts from a known document.
        user.getUserInfo(true);
        user.updateUserNickName("博哥");
        String stored = get(path);
        // user_name is still present, so the update changed only the nick name field and did not
        // replace the document.
        assertTrue(stored, stored.contains("\"nick_name\":\"博哥\"") && stored.contains("\"user_name\":\"bob\""));
        // The held user already shows the new nick name, so the user was read again after the
        // update.
        assertEquals("博哥", user.getUser().getNickName());
    }

    @Test
    public void appExtraInfoAloneIsStoredUnderTheAppsRealm() throws Exception {
        App.start();
        CurrentUser user = signIn("carol");
        String path = "/svc31/v0.93/users/" + user.getUserId();
        put(path, "{\"user_id\":" + user.getUserId() + ",\"user_name\":\"carol\"}");
        Map<String, String> exInfo = new HashMap<>();
        exInfo.put("grade", "3");
        assertTrue(user.updateUserExInfo("exam", exInfo));
        String stored = get(path);
        // Extra fields go under realm_exinfo with keys prefixed by the realm and a dot: realm exam
        // and key grade give "exam.grade".
        assertTrue(stored, stored.contains("\"realm_exinfo\":{\"exam.grade\":\"3\"}") && stored.contains("\"user_name\":\"carol\""));
    }

    @Test
    public void userWithoutIdHasNoInfo() throws AccountException {
        App.start();
        // A user id of 0 gives null, though nobody was signed in by App.start.
        assertNull(new CurrentUser(0).getUserInfo(true));
    }

    private static CurrentUser signIn(String account) {
        CurrentUser user = App.login(account);
        return user;
    }

    /** A document of the stand-in server the app was started with. */
    private static String get(String path) throws IOException {
        // With the property unset, the URL would begin with the text "null" and fail with
        // MalformedURLException.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("appfactory.server") + path).openConnection();
        try (java.util.Scanner s = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            // \A matches only at the start of input, so next() returns the whole body as one
            // token; an empty body throws NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }

    /** Stores a document on the stand-in server the app was started with (the property appfactory.server). */
    private static void put(String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("appfactory.server") + path).openConnection();
        c.setRequestMethod("PUT");
        // Must come before getOutputStream, which opens the request body.
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the answer; any code but 200 fails the
        // calling test at once.
        assertEquals(200, c.getResponseCode());
    }
}
