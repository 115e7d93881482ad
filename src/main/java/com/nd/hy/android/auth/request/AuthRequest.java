/*
 * Mutable holder for the fields of a token or login request; each setter just stores its argument
 * with no checks, so null and empty values pass through, unset strings read as null and unset ints
 * as 0. FetchTokenTask fills grant type, response type, client id, client type and platform;
 * RefreshTokenTask fills the same plus the refresh token.
 */
package com.nd.hy.android.auth.request;

import com.nd.hy.android.auth.module.PicVerifyCodeResultType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 登录请求
 *
 */
public class AuthRequest {

    /** 授权类型 */
    private String grantType;

    /** 帐号 */
    private String account;

    /** 密码 */
    private String password;

    /** 响应类型 */
    private String responseType;

    /** 客户端类型 */
    private int clientType;

    /** 客户端Id */
    private String clientId;

    /** 调用平台标识 */
    private int platform;

    /** 验证码 */
    private String verifyCode;

    private String picId;

    /** 图片验证码 */
    private String picCode;

    /** 认证码 */
    private String authCode;

    /** 验证令牌 */
    private String captchaToken;

    /** 刷新Token */
    private String refreshToken;

    /** 设备号 */
    private String deviceId;
    /** 票据 */
    private String ticket;
    /** 会话id */
    private String sessionId;
    /** 随机数 */
    private String nonce;

    /**
     * Neither token task sets this, so on their requests it stays null.
     */
    private PicVerifyCodeResultType verifyType;

    public AuthRequest() {
        // never runs; keeps a reference to the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getGrantType() {
        return grantType;
    }

    /**
     * The token tasks pass "client_credentials" for a fresh client token and "refresh_token" when
     * renewing a stored one.
     */
    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getResponseType() {
        return responseType;
    }

    /**
     * Both token tasks set "token".
     */
    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    public int getClientType() {
        return clientType;
    }

    /**
     * An int, so a request whose client type was never set carries 0 rather than an absent value.
     */
    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * Copied from the task's constructor argument in both token tasks.
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public int getPlatform() {
        return platform;
    }

    /**
     * Both token tasks set 3002 when NetworkUtils.isPassport(context) is true and 3001 otherwise;
     * left unset it is 0.
     */
    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getPicId() {
        return picId;
    }

    /**
     * Stored independently of verifyCode; nothing here requires the two to be set together.
     */
    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPicCode() {
        return picCode;
    }

    public void setPicCode(String picCode) {
        this.picCode = picCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getCaptchaToken() {
        return captchaToken;
    }

    public void setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Only RefreshTokenTask sets this, from the stored "client_refresh_token" preference and only
     * when that value is non-empty.
     */
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getNonce() {
		return nonce;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	public PicVerifyCodeResultType getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(PicVerifyCodeResultType verifyType) {
        this.verifyType = verifyType;
    }
}
