package com.nd.hy.android.auth.request;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Holds just an access token and a refresh token. Both start null until AuthApi.authenticate
 * copies them from the AuthClient result.
 */
public class AuthToken {

    private String accessToken;

    private String refreshToken;
    private String message;

    public AuthToken() {
        // never runs; keeps a reference to the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }


    /** Why the sign-in was refused; null when it succeeded. */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
