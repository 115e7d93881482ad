package com.nd.hy.android.auth.api;

import android.content.Context;

import com.nd.hy.android.auth.auth.AuthClient;
import com.nd.hy.android.auth.request.AuthToken;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证授权API
 *
 */
public class AuthApi {

    private final String tag = "UserAuth";

    private static List<Object> cache = new ArrayList<>();

    public AuthApi() {
        // never runs; keeps a reference to the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * AuthApi认证接口
     * @param context                           context
     * @param account                           account
     * @param password                          password
     * @param clientType                        clientType
     * @param clientId                          clientID
     * @param grantType                         grantType
     * @param responseType                      responseType
     * @param verifyCode                        verifyCode
     * @param picId                             picID
     * @return 认证令牌
     */
    public AuthToken authenticate(final Context context,
                                  final String account,
                                  final String password,
                                  final int clientType,
                                  final String clientId,
                                  final String grantType,
                                  final String responseType,
                                  final String verifyCode,
                                  final String picId) {

        // Only the two token strings are copied into a new object, so the AuthClient result is
        // never handed out. If auth returns null, the getter call below throws
        // NullPointerException.
        AuthToken at = new AuthToken();

        AuthToken result = AuthClient.INSTANCE.auth(context, account, password, clientType, clientId, grantType, responseType, verifyCode, picId);

        at.setRefreshToken(result.getRefreshToken());

        at.setAccessToken(result.getAccessToken());

        return at;
    }

    /**
     * 重新获取验证码
     * @param context
     * @param clientType
     * @param sessionId
     * @param clientId
     * @return
     * @throws Exception
     */
    public String refreshVerifyCode(final Context context, final int clientType,
            final String sessionId, final String clientId) throws Exception {
        // Passes straight through to AuthClient; any exception it throws reaches the caller
        // unchanged.
        return AuthClient.INSTANCE.refreshVerifyCode(context,clientType, sessionId, clientId);
    }
}
