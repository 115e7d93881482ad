/*
 * Immutable third-party sign-in parameters made by the nested builder. build copies the builder's
 * platform type and app key into a new object. Later setter calls on the builder do not change
 * objects already built.
 */
package com.nd.smartcan.accountclient.thirdLogin.common;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;

/**
 * Third-party sign-in parameters, built with {@link LoginParamBuilder}.
 */
public class ThirdLoginParam implements IThirdLoginParam {

    private final String mPlatFormType;
    private final String mAppKey;

    /**
     * Only reachable from build, so every instance comes from a builder.
     */
    private ThirdLoginParam(LoginParamBuilder b) {
        mPlatFormType = b.platFormType;
        mAppKey = b.appKey;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPlatFormType() { return mPlatFormType; }

    @Override
    public String getAppKey() { return mAppKey; }

    public static class LoginParamBuilder {
        private String platFormType;
        private String appKey;

        public LoginParamBuilder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public LoginParamBuilder setPlatFormType(String type) {
            platFormType = type;
            return this;
        }

        public LoginParamBuilder setAppKey(String key) {
            appKey = key;
            return this;
        }

        public LoginParamBuilder setAppSecret(String secret) {
            return this;
        }

        public LoginParamBuilder setRedirectURL(String url) {
            return this;
        }

        /**
         * Each call returns a new object; a value never set stays null, as build checks nothing.
         */
        public ThirdLoginParam build() {
            return new ThirdLoginParam(this);
        }
    }
}
