/*
 * Fetches a client-level access token using only client id and type, then stores the grant in
 * AuthPreferences. call runs fetchToken, onSuccess casts its result back and hands it to
 * saveToken, which writes the token fields under fixed keys shared with RefreshTokenTask.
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
 * 获取Token
 *
 */
public class FetchTokenTask extends AuthTask {

    private Context context;

    private int clientType;

    private String clientId;

    public FetchTokenTask(final Context context, final int clientType, final String clientId) {
        this.context = context;

        this.clientType = clientType;

        this.clientId = clientId;

        // never runs; keeps a reference to the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AccessGrantResult fetchToken() throws Exception {

        // The platform code depends on NetworkUtils.isPassport(context): 3002 when true, 3001
        // otherwise.
        int serverType = NetworkUtils.isPassport(context) ? 3002 : 3001;

        AuthRequest request = new AuthRequest();

        // Client-credentials grant: no account, password or refresh token is set on the request.
        request.setGrantType("client_credentials");

        request.setResponseType("token");

        request.setClientId(this.clientId);

        request.setClientType(this.clientType);

        request.setPlatform(serverType);

        // A payload of another data type throws ClassCastException here. A null payload passes on
        // to onSuccess.
        AccessGrantResult response = HyAuthModule
                .getOauthTokenByClientId(request).getData();

        return response;

    }

    @Override
    public Object call() throws Exception {

        return this.fetchToken();

    }

    @Override
    protected void onSuccess(Object o) throws Exception {

        AccessGrantResult result = (AccessGrantResult) o;

        this.saveToken(result);

    }

    protected void saveToken(AccessGrantResult result) throws Exception {

        super.onSuccess(result);
        // super.onSuccess has already run, so a null result still completes base handling but
        // leaves any stored token values unchanged.
        if (null == result) {
            return;
        }
        AuthPreferences preference = new AuthPreferences(context);

        // These keys match RefreshTokenTask's, so whichever task saves last overwrites the other's
        // values, including the refresh token that task later reads.
        preference.put("client_id", result.getClientId());
        preference.put("client_access_token", result.getAccessToken());
        preference.put("client_refresh_token", result.getRefreshToken());
        preference.put("client_expire_in", result.getExpiresIn());
        // Local clock time in epoch milliseconds at save time, not a time taken from the server
        // response.
        preference.put("create_timestamp", new Date().getTime());
        preference.put("client_scope", result.getScope());
    }

}
