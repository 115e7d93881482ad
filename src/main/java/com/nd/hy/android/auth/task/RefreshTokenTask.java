/*
 * Renews the client token using the refresh token kept in AuthPreferences and writes the new grant
 * back under the same keys. One AuthPreferences instance, made in the constructor, serves both the
 * read in refreshToken and the writes in saveToken; call returns the grant and onSuccess casts it
 * before saving.
 */
package com.nd.hy.android.auth.task;

import android.content.Context;

import com.nd.hy.android.auth.HyAuthModule;
import com.nd.hy.android.auth.module.AccessGrantResult;
import com.nd.hy.android.auth.preferences.AuthPreferences;
import com.nd.hy.android.auth.request.AuthRequest;
import com.nd.hy.android.auth.utils.NetworkUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * refreshToken
 */
public class RefreshTokenTask extends AuthTask {

    private Context context;

    private AuthPreferences preferences;

    private int clientType;

    private String clientId;

    public RefreshTokenTask(final Context context, final int clientType, final String clientId) {
        this.context = context;

        this.clientType = clientType;

        this.clientId = clientId;

        this.preferences = new AuthPreferences(context);

        // never runs; keeps a reference to the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AccessGrantResult refreshToken() throws Exception {
        // Written by FetchTokenTask or by a previous run of this task.
        String refreshToken = this.preferences.getString("client_refresh_token");

        int serverType = NetworkUtils.isPassport(context) ? 3002 : 3001;

        AccessGrantResult response = null;

        // A null or empty stored token skips the request and returns null, so onSuccess gets null
        // and saveToken writes nothing.
        if (!(null == refreshToken || "".equals(refreshToken))) {

            AuthRequest request = new AuthRequest();

            request.setGrantType("refresh_token");

            request.setRefreshToken(refreshToken);

            request.setResponseType("token");

            request.setClientType(this.clientType);

            request.setClientId(this.clientId);

            request.setPlatform(serverType);

            response = HyAuthModule
                    .getOauthTokenByRefreshToken(request).getData();

        }
        return response;
    }

    @Override
    public Object call() throws Exception {

        return this.refreshToken();

    }

    @Override
    protected void onSuccess(Object o) throws Exception {

        AccessGrantResult result = (AccessGrantResult) o;

        this.saveToken(result);

    }

    protected void saveToken(AccessGrantResult result) throws Exception {
        // Base success handling runs before the null check, so it happens even when no request was
        // made.
        super.onSuccess(result);
        if (null == result) {
            return;
        }
        this.preferences.put("client_id", result.getClientId());
        this.preferences.put("client_access_token", result.getAccessToken());
        // Replaces the stored refresh token with the new one, which the next refreshToken call
        // reads.
        this.preferences.put("client_refresh_token", result.getRefreshToken());
        this.preferences.put("client_expire_in", result.getExpiresIn());
        // Reset to the local save time in epoch milliseconds, so it marks this renewal rather than
        // the first fetch.
        this.preferences.put("create_timestamp", new Date().getTime());
        this.preferences.put("client_scope", result.getScope());
    }

}
