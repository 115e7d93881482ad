/*
 * Carries one flag from the user info response, read from the JSON key IsCanModifyPwd, telling
 * whether the user may change the password.
 */
package com.nd.hy.android.auth.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/** 用户基本信息的信息
 */
public class UserInfoResult  {
    /**
     * 是否可以修改密码
     */
    @JsonProperty("IsCanModifyPwd")
    private boolean isCanModifyPwd;

    public UserInfoResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isCanModifyPwd(){
        return isCanModifyPwd;
    }
}
