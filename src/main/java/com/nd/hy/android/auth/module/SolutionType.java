/*
 * Names the account or sign-in providers an authentication request can target, with Custom as the
 * default and Uc101Test as the test variant of Uc101.
 */
package com.nd.hy.android.auth.module;

import com.nd.sdp.imapp.fix.Hack;

public enum SolutionType  {
    /**
     * 默认
     */
    Custom,
    /**
     * 新浪微博的登录授权相关
     */
    SinaWeibo,
    /**
     * QQ 授权
     */
    QQAccount,
    /**
     * UAP
     */
    Uap,
    /**
     * IdStar
     */
    IdStar,
    /**
     * FSU
     */
    Fsu,
    /**
     * Uc101
     */
    Uc101,
    /**
     * Uc101测试
     */
    Uc101Test;

    SolutionType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
