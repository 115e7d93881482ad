/*
 * Signs a user in through HyAuthModule.call and records the outcome in AuthPreferences. On success
 * the access and refresh tokens are stored and the pending picture is cleared. When the service
 * refuses with an AuthLoginException carrying a picture code, that picture's session id and image
 * are stored, and refreshVerifyCode stores the same two keys. The stored session id is sent with
 * the next auth call, which ties the code the user types to the picture shown. auth never throws:
 * every failure becomes the returned token's message.
 */
package com.nd.hy.android.auth.auth;

import android.content.Context;

import com.nd.hy.android.auth.HyAuthModule;
import com.nd.hy.android.auth.exception.AuthLoginException;
import com.nd.hy.android.auth.module.AccessGrantResult;
import com.nd.hy.android.auth.module.BaseResultEntry;
import com.nd.hy.android.auth.module.PicVerifyCodeResult;
import com.nd.hy.android.auth.preferences.AuthPreferences;
import com.nd.hy.android.auth.request.AuthRequest;
import com.nd.hy.android.auth.request.AuthToken;
import com.nd.hy.android.auth.utils.EncryptUtil;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Signs a user in with the sign-in service (OAuth password grant; the password travels
 * RSA-encrypted with the server time) and keeps the user's tokens. When the service asks for a
 * picture code, the picture and its session are kept so the next attempt can send the code.
 */
public class AuthClient {

    /**
     * Has no context of its own, so its calls use the context passed in or AppContext2.
     */
    public static final AuthClient INSTANCE = new AuthClient(null);

    /**
     * Package-visible keys, so AuthProvider reads the same entries these methods write.
     */
    static final String KEY_ACCESS_TOKEN = "user_access_token";
    static final String KEY_REFRESH_TOKEN = "user_refresh_token";
    static final String KEY_SESSION_ID = "verify_session_id";
    static final String KEY_VERIFY_IMAGE = "verify_image";

    private final Context context;

    public AuthClient(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private AuthPreferences preferences(Context given) {
        // Context is chosen in order: the argument, then the constructor's, then AppContext2. Each
        // call wraps the same named store in a new AuthPreferences.
        Context ctx = given != null ? given : context != null ? context : AppContext2.getContext();
        return new AuthPreferences(ctx);
    }

    /**
     * Signs in; the token has the access and refresh tokens, or, when the service refused, the
     * service's message.
     */
    public AuthToken auth(Context context, String account, String password, int clientType, String clientId,
                          String grantType, String responseType, String verifyCode, String picId) {
        AuthPreferences prefs = preferences(context);
        AuthRequest request = new AuthRequest();
        request.setGrantType(grantType);
        request.setResponseType(responseType);
        request.setAccount(account);
        // Only the encrypted password is put in the request.
        request.setPassword(EncryptUtil.encryptPassword(password));
        request.setClientType(clientType);
        request.setClientId(clientId);
        request.setVerifyCode(verifyCode);
        request.setPicId(picId);
        // The session id of the last picture code, or null when none is stored.
        request.setSessionId(prefs.getString(KEY_SESSION_ID));
        AuthToken token = new AuthToken();
        try {
            BaseResultEntry<AccessGrantResult> entry = HyAuthModule.call("POST", "/oauth/token", request, AccessGrantResult.class);
            AccessGrantResult result = entry.getData();
            // A successful answer without an access token is treated as a refusal: the envelope's
            // message is returned and nothing is stored.
            if (result == null || result.getAccessToken() == null) {
                token.setMessage(entry.getMessage());
                return token;
            }
            prefs.put(KEY_ACCESS_TOKEN, result.getAccessToken());
            prefs.put(KEY_REFRESH_TOKEN, result.getRefreshToken());
            // Clearing the image makes AuthProvider.getVerifyImage report no pending picture after
            // a sign-in; the session id is left in place.
            prefs.put(KEY_VERIFY_IMAGE, (String) null);
            token.setAccessToken(result.getAccessToken());
            token.setRefreshToken(result.getRefreshToken());
        } catch (AuthLoginException e) {
            // Only some refusals carry a picture; without one, the stored session and image stay
            // as they were.
            PicVerifyCodeResult pic = e.getPicVerifyCodeResult();
            if (pic != null) {
                prefs.put(KEY_SESSION_ID, pic.getSessionId());
                prefs.put(KEY_VERIFY_IMAGE, pic.getImage());
            }
            token.setMessage(e.getMessage());
        } catch (Exception e) {
            token.setMessage(e.getMessage());
        }
        return token;
    }

    /** Asks the service for a new picture code of the session; gives the picture (Base64). */
    public String refreshVerifyCode(Context context, int clientType, String sessionId, String clientId) throws Exception {
        // clientType, clientId and sessionId are joined into the query exactly as given.
        BaseResultEntry<PicVerifyCodeResult> entry = HyAuthModule.call("GET",
                "/piccode?client_type=" + clientType + "&client_id=" + clientId + "&session_id=" + sessionId,
                null, PicVerifyCodeResult.class);
        PicVerifyCodeResult pic = entry.getData();
        // With no picture in the answer, null is returned and the stored session and image are
        // unchanged.
        if (pic == null) {
            return null;
        }
        AuthPreferences prefs = preferences(context);
        prefs.put(KEY_SESSION_ID, pic.getSessionId());
        prefs.put(KEY_VERIFY_IMAGE, pic.getImage());
        return pic.getImage();
    }
}
