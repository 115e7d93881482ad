/*
 * Action that loads UserAccountInfo for a user id and an account type through
 * OrderPayApi.getUserAccountInfo.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.UserAccountInfo;
import com.nd.android.lesson.service.api.client.OrderPayApi;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 获取用户账户信息
 * 
 */
public class UserAccountInfoAction implements Action {
    private long userId;
    private int accountType;

    public UserAccountInfoAction(long userId, int accountType) {
        this.userId = userId;
        this.accountType = accountType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * userId and accountType stay 0, so a load asks for user 0 with account type 0.
     */
    public UserAccountInfoAction() {
    }

    public UserAccountInfo loadUserAccountInfo() throws Exception {
        return OrderPayApi.getUserAccountInfo(userId, accountType);
    }

    @Override
    public Serializable execute() throws Exception {
        return loadUserAccountInfo();
    }

}
