/*
 * Carries the values sent back when verifying an SMS or picture code or setting a new password:
 * SMS code, image code, the session token from the SMS send result, phone, ticket and new
 * password. Only the nested Builder sets them, through chained with* calls followed by build.
 */
package com.nd.hy.android.auth.module;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 参数
 */
public class VerifyParams {

    /**
     * Only Builder.build writes this field, so it holds whatever the builder had, or null if it
     * was never set.
     */
    private String newPassword;

    /**
     * 回传参数 --> 短信验证码
     */
    private String smsCode;

    /**
     * 回传参数 --> 图片验证码
     */
    private String imageCode;
    /**
     * 短信发送返回结果中的session令牌
     */
    private String sessionToken;

    private String phone;

    private String ticket;

    public VerifyParams() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPhone() {
        return phone;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getImageCode() {
        return imageCode;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getTicket() {
        return ticket;
    }

    /**
     * Each with* call stores one value and returns this builder; calls chain in any order, and a
     * repeated call keeps the last value.
     */
    public static class Builder {
        private String newPassword;

        /**
         * 回传参数 --> 短信验证码
         */
        private String smsCode;

        /**
         * 回传参数 --> 图片验证码
         */
        private String imageCode;
        /**
         * 短信发送返回结果中的session令牌
         */
        private String sessionToken;
        private String ticket;
        private String phone;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder withSmsCode(String smsCode) {
            this.smsCode = smsCode;
            return this;
        }

        public Builder withNewPassword(String newPassword) {
            this.newPassword = newPassword;
            return this;
        }

        public Builder withImageCode(String imageCode) {
            this.imageCode = imageCode;
            return this;
        }

        public Builder withSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
            return this;
        }

        public Builder withTicket(String ticket) {
            this.ticket = ticket;
            return this;
        }

        public Builder withPhone(String phone) {
            this.phone = phone;
            return this;
        }

        /**
         * Returns a new VerifyParams with all six builder fields copied. Fields never set stay
         * null, and the builder can be reused because build leaves its state untouched.
         */
        public VerifyParams build() {
            VerifyParams verifyParams = new VerifyParams();
            verifyParams.newPassword = newPassword;
            verifyParams.smsCode = smsCode;
            verifyParams.imageCode = imageCode;
            verifyParams.sessionToken = sessionToken;
            verifyParams.ticket = ticket;
            verifyParams.phone = phone;
            return verifyParams;
        }

    }
}
