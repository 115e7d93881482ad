package com.nd.hy.android.auth.auth;

import android.content.Context;

import com.nd.hy.android.auth.preferences.AuthPreferences;
import com.nd.sdp.imapp.fix.Hack;

/**
 * What the last sign-in left: the user's access token, and the picture code (with its session)
 * the service asked for.
 */
public class AuthProvider {

    private final AuthPreferences preferences;

    public AuthProvider(Context context) {
        this.preferences = new AuthPreferences(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAccessToken() {
        return preferences.getString(AuthClient.KEY_ACCESS_TOKEN);
    }

    public void setAccessToken(String accessToken) {
        preferences.put(AuthClient.KEY_ACCESS_TOKEN, accessToken);
    }

    public String getSessionId() {
        return preferences.getString(AuthClient.KEY_SESSION_ID);
    }

    public String getVerifyImage() {
        return preferences.getString(AuthClient.KEY_VERIFY_IMAGE);
    }
}
