/*
 * Exercises AuthApi's sign-in calls against answers registered with App.http under the account
 * service prefix UC. A successful token answer must yield both tokens. A refused sign-in must
 * yield a token object with no access token rather than an exception. Asking for a new picture
 * code with no answer registered must throw AuthLoginException with a message.
 */
package com.nd.hy.android.auth.api;

import android.app.Activity;

import com.nd.hy.android.auth.exception.AuthLoginException;
import com.nd.hy.android.auth.request.AuthToken;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.nd.up91.p148.App.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Sign-in calls of the exam app's account service (the sign-in service on the stand-in server). */
@RunWith(AppTestRunner.class)
public class AuthApiTest {

    static final String UC = "/svc31/v0.93";

    @Test
    public void authenticateHandsBackTheUsersTokens() {
        // The body wraps the tokens in a Data object with Code 0; authenticate must read
        // access_token and refresh_token from it.
        http("PUT", UC + "/oauth/token", "{\"Code\":0,\"Data\":{\"access_token\":\"at-alice\",\"refresh_token\":\"rt-alice\",\"user_id\":7}}");
        Activity home = App.start();

        AuthToken token = new AuthApi().authenticate(home, "alice", "secret", 1, "client-1", "password", "token", null, null);

        assertEquals("at-alice", token.getAccessToken());
        assertEquals("rt-alice", token.getRefreshToken());
    }

    @Test
    public void aRefusedSignInGivesNoTokens() {
        // Unlike the success case, no PUT answer is registered for the token path; authenticate
        // must then return a token whose access token is null instead of throwing.
        http("DELETE", UC + "/oauth/token", null);
        Activity home = App.start();
        AuthToken token = new AuthApi().authenticate(home, "mallory", "wrong", 1, "client-1", "password", "token", null, null);
        assertNull(token.getAccessToken());
    }

    @Test
    public void aNewPictureCodeFailsWhenTheServiceHasNone() throws Exception {
        Activity home = App.start();
        try {
            // No answer is registered for the picture code request, so the call must fail with a
            // non-empty message.
            new AuthApi().refreshVerifyCode(home, 1, "session-1", "client-1");
            fail("no picture code");
        } catch (AuthLoginException e) {
            assertTrue(e.getMessage(), e.getMessage().length() > 0);
        }
    }
}
