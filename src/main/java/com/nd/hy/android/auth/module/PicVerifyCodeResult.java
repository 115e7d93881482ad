/*
 * Holds the captcha session id and image that Jackson reads from the SessionId and Image keys;
 * AccessGrantResult and AuthorizationCodeResult extend it, so their responses expose these getters
 * too.
 */
package com.nd.hy.android.auth.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 登录出现需要图形验证码的情况时，返回这个实体
 */
public class PicVerifyCodeResult {

    /**
     * 图片验证码编号
     */
    @JsonProperty("SessionId")
    private String sessionId;

    /**
     * 图片验证码
     */
    @JsonProperty("Image")
    private String image;

    public PicVerifyCodeResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getImage() {
        return image;
    }
}
