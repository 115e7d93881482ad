/*
 * Takes no parameters: execute returns UserManager.getPersonalInfo() as is, and any exception from
 * it propagates.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.manager.UserManager;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * The Action interface is named fully qualified here instead of imported; it is the same type the
 * other actions in this package implement.
 */
public class FetchPersonalInfoAction implements com.nd.hy.android.hermes.frame.action.Action {

    @Override
    public Serializable execute() throws Exception {
        return fetchPersonalInfo();
    }

    public FetchPersonalInfoAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PersonalInfo fetchPersonalInfo() throws Exception{
        return UserManager.getPersonalInfo();
    }
}
