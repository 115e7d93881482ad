/*
 * Holds the authorization code the server returns, read through getCode; because it extends
 * PicVerifyCodeResult, the same response can also carry a captcha SessionId and Image.
 */
package com.nd.hy.android.auth.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取authorization_code后，返回的entity
 */
public class AuthorizationCodeResult extends PicVerifyCodeResult {

    /**
     * 服务器提供的，用于获取access_token等信息的授权码
     */
    @JsonProperty("code")
    private String code;

    public AuthorizationCodeResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCode() {
        return code;
    }
}
