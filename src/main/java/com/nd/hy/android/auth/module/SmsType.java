/*
 * Lists the purposes an SMS can be sent for, with separate Solution variants of the forget and
 * security cases.
 */
package com.nd.hy.android.auth.module;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 短信的类型
 */
public enum  SmsType{
    /**
     * 注册
     */
    Register,
    /**
     * 登陆
     */
    Login,
    /**
     * 忘记
     */
    Forget,
    /**
     * 安全
     */
    Security,
    /**
     * 忘记
     */
    SolutionForget,
    /**
     * 安全
     */
    SolutionSecurity;

    SmsType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
