/*
 * Holds the token response of a login: Jackson fills the private fields from the JSON keys named
 * in @JsonProperty, and callers read them through getters. Because it extends PicVerifyCodeResult,
 * the same object also carries the SessionId and Image of a picture captcha.
 */
package com.nd.hy.android.auth.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 用户登录后返回的Entity,登录成功后返回access_token，refresh_token等
 */
public class AccessGrantResult extends PicVerifyCodeResult {
    /**
     * client id
     */
    @JsonProperty("client_id")
    private long clientId;
    /**
     * access token
     */
    @JsonProperty("access_token")
    private String accessToken;

    /**
     * refresh token
     */
    @JsonProperty("refresh_token")
    private String refreshToken;

    /**
     * access token 过期时间
     */
    @JsonProperty("expire_in")
    private long expireIn;

    @JsonProperty("scope")
    private String scope;
    /**
     * 用户id
     */
    @JsonProperty("user_id")
    private long uid;

    public AccessGrantResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getClientId() {
        return clientId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * The only setter, so the access token is the one field a caller can replace after parsing.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpireIn() {
        return expireIn;
    }

    /**
     * Returns the same expireIn value as getExpireIn.
     */
    public long getExpiresIn() {
        return expireIn;
    }

    public String getScope() {
        return scope;
    }

    public long getUid() {
        return uid;
    }
}
