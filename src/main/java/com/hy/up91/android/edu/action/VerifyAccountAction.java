/*
 * Verifies an account: the nine values given to the constructor are stored and, on execute,
 * forwarded in the same order to UserManager.verifyAccount, whose Boolean becomes the result. With
 * the no-argument constructor, every string is null and type is 0.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.manager.UserManager;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class VerifyAccountAction implements Action {
    private String userName;
    private String password;
    private String mobile;
    private String email;
    private String code;
    private String nickname;
    private String avatar;
    private int type;
    private String   token;
    @Override
    public Serializable execute() throws Exception {

        return verifyAccount();
    }

    public VerifyAccountAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Eight of the nine parameters are Strings in a fixed order, so swapping, say, mobile and
     * email compiles yet sends each value in the other's slot.
     */
    public VerifyAccountAction(String userName, String password, String mobile, String email, String code,String nickname,String avatar,int type,String   token) {
        this.userName = userName;
        this.password = password;
        this.mobile = mobile;
        this.email = email;
        this.code = code;
        this.nickname = nickname;
        this.avatar = avatar;
        this.type = type;
        this.token = token;
    }



    public Boolean verifyAccount() throws Exception{
        return UserManager.verifyAccount(userName, password, mobile, email, code,nickname,avatar,type,token);
    }
}
