/*
 * Looks up one text by key: execute returns UserManager.getText(key) as the Serializable String.
 * With the no-argument constructor, key stays null and that null is passed on.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.manager.UserManager;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class FetchTextAction implements Action {

    private String key;

    @Override
    public Serializable execute() throws Exception {
        return fetchText();
    }

    public FetchTextAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String fetchText() throws Exception {
        return UserManager.getText(key);
    }

    public FetchTextAction(String key) {
        this.key = key;
    }
}
