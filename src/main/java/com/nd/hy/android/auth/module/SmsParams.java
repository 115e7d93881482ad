/*
 * Bundles the inputs of an SMS or login request: account, mobile, email, password, device id,
 * nonce, redirect URL, SMS token, captcha and how a picture captcha is wanted. Instances have no
 * setters. The nested Builder collects values through chained with* calls, and build copies them
 * into a new SmsParams, so the fields are fixed once built.
 */
package com.nd.hy.android.auth.module;

import com.nd.sdp.imapp.fix.Hack;

public class SmsParams {
    /**
     * Only Builder.build writes these fields; any value the builder never got stays null, and
     * needPicVerify stays false.
     */
    private String password;
    private String redirectUrl;
    private String smsToken;
    private String captcha;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 手机号码
     */
    private String mobile;
    /**
     * 邮箱或者手机
     */
    private String account;
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 随机数
     */
    private String nonce;
    /**
     * 是否需要输入验证码
     */
    private boolean needPicVerify;
    /**
     * 返回图片验证码的类型
     */
    private PicVerifyCodeResultType verifyType;

    public SmsParams() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getCaptcha() {
        return captcha;
    }

    public String getSmsToken() {
        return smsToken;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNonce() {
        return nonce;
    }

    public String getAccount() {
        return account;
    }

    /**
     * False unless the builder was given true, since a boolean field defaults to false.
     */
    public boolean isNeedPicVerify() {
        return needPicVerify;
    }

    /**
     * Null when withVerifyType was never called; no default such as Default is filled in.
     */
    public PicVerifyCodeResultType getVerifyType() {
        return verifyType;
    }

    public String getPassword() {
        return password;
    }

    public String getEmail() {
        return email;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Collects values for a new SmsParams. Each with* call stores one value and returns this
     * builder, so calls chain in any order, and a repeated call for the same field keeps the last
     * value.
     */
    public static class Builder {

        private String password;

        private String redirectUrl;
        private String smsToken;
        private String captcha;

        /**
         * 邮箱
         */
        private String email;

        /**
         * 手机号码
         */
        private String mobile;

        /**
         * 邮箱或者手机
         */
        private String account;

        /**
         * 设备ID
         */
        private String deviceId;

        /**
         * 随机数
         */
        private String nonce;

        /**
         * 是否需要输入验证码
         */
        private boolean needPicVerify;

        /**
         * 返回图片验证码的类型 -- 枚举
         */
        private PicVerifyCodeResultType verifyType;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder withRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
            return this;
        }

        public Builder withAccount(String account) {
            this.account = account;
            return this;
        }

        public Builder withCaptcha(String captcha) {
            this.captcha = captcha;
            return this;
        }

        public Builder withSmsToken(String smsToken) {
            this.smsToken = smsToken;
            return this;
        }

        public Builder withPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder withEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder withDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder withMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public Builder withNonce(String nonce) {
            this.nonce = nonce;
            return this;
        }

        public Builder withNeedPicVerify(boolean needPicVerify) {
            this.needPicVerify = needPicVerify;
            return this;
        }

        /**
         * Passing null leaves verifyType null in the built object rather than falling back to
         * Default.
         */
        public Builder withVerifyType(PicVerifyCodeResultType type) {
            this.verifyType = type;
            return this;
        }

        /**
         * Creates a fresh SmsParams on every call and copies all eleven builder fields into it.
         * The builder keeps its values, so it can be reused, and a later with* call changes only
         * objects built after it.
         */
        public SmsParams build() {
            // Build can assign the private fields directly because a nested class has access to
            // its outer class's private members.
            SmsParams smsParams = new SmsParams();
            smsParams.redirectUrl = redirectUrl;
            smsParams.account = account;
            smsParams.smsToken = smsToken;
            smsParams.captcha = captcha;
            smsParams.password = password;
            smsParams.email = email;
            smsParams.deviceId = deviceId;
            smsParams.nonce = nonce;
            smsParams.needPicVerify = needPicVerify;
            smsParams.verifyType = verifyType;
            smsParams.mobile = mobile;
            return smsParams;
        }

    }
}
