/*
 * Lists the forms in which a picture captcha can be asked for; SmsParams carries one as its
 * verifyType.
 */
package com.nd.hy.android.auth.module;

import com.nd.sdp.imapp.fix.Hack;

public enum PicVerifyCodeResultType {
    /**
     * 默认类型
     */
    Default,

    /**
     * 获取图片验证码的 Url 地址
     */
    Url,

    /**
     * Base64编码的 pngbase64对象
     */
    PngBase64;

    PicVerifyCodeResultType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
