/*
 * Action with no parameters whose execute returns the Integer from AccountBalanceApi.getBalance as
 * its Serializable result.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.service.api.client.AccountBalanceApi;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 查询个人理财金币个数
 * 
 * 
 */
public class CountAction implements Action {
    public CountAction() {
        // Never runs: Boolean.FALSE unboxes to false.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer loadCount() throws Exception {
        return AccountBalanceApi.getBalance();
    }

    @Override
    public Serializable execute() throws Exception {
        return loadCount();
    }
}
